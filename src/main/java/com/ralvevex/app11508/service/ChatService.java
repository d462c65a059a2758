package com.ralvevex.app11508.service;

import com.ralvevex.app11508.Configuration;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.ralvevex.app11508.MainApplication;
import com.ralvevex.app11508.component.AccountManager;
import com.ralvevex.app11508.component.notification.NotificationHandler;
import com.ralvevex.app11508.model.chat.ChatIsTypingModel;
import com.ralvevex.app11508.model.chat.ChatSeenModel;
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage;
import com.ralvevex.app11508.model.eventbus.chat.ChatIsTypingEvent;
import com.ralvevex.app11508.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app11508.model.eventbus.chat.ChatMessageSeenEvent;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.transport.AutomaticTransport;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Started (not bound) service owning one SignalR hub connection. It forwards chat events to
 * EventBus, and new messages also to notifications.
 */
public class ChatService extends Service {

    private static final String ACTION_TRY_CONNECT = "ACTION_TRY_CONNECT";
    private static final String ACTION_DISCONNECT = "ACTION_DISCONNECT";

    private static final String SERVER_HUB_CHAT = "ChatHub";
    private static final String METHOD_ADD_MESSAGE = "addMessage";
    private static final String METHOD_IS_TYPING = "IsTyping";
    private static final String METHOD_SEEN = "Seen";

    @Inject AccountManager mAccountManager;
    @Inject NotificationHandler mNotificationHandler;

    private HubConnection mHubConnection;
    private HubProxy mHubProxy;

    // Ids of chat messages already delivered, so duplicates are not posted again
    private Set<Integer> mReceivedMessagesPool = new HashSet<>();

    /**
     * Passed to the HubConnection; its log method discards every entry.
     */
    private static class SignalRLogger implements Logger {
        @Override
        public void log(String s, LogLevel logLevel) {

        }
    }

    /**
     * These handlers are static and hold nothing of the service, so they keep no reference to it.
     */
    private static class ChatIsTypingHandler implements SubscriptionHandler1<ChatIsTypingModel> {
        @Override
        public void run(ChatIsTypingModel chatIsTypingModel) {
            Timber.d("Receiving: " + chatIsTypingModel);
            EventBus.getDefault().post(new ChatIsTypingEvent(chatIsTypingModel));
        }
    }

    private static class ChatMessageSeenHandler implements SubscriptionHandler1<ChatSeenModel> {
        @Override
        public void run(ChatSeenModel chatSeenModel) {
            Timber.d("Receiving: " + chatSeenModel);
            EventBus.getDefault().post(new ChatMessageSeenEvent(chatSeenModel));
        }
    }

    private static class ChatMessageHandler implements SubscriptionHandler1<ChatMessage> {

        private final NotificationHandler mNotificationHandler;
        private final Set<Integer> mReceivedMessagesPool;

        ChatMessageHandler(NotificationHandler notificationHandler, Set<Integer> receivedMessagesPool) {
            this.mNotificationHandler = notificationHandler;
            this.mReceivedMessagesPool = receivedMessagesPool;
        }

        @Override
        public void run(ChatMessage chatMessage) {
            Timber.d("Receiving: " + chatMessage);

            // Only the first arrival of a message id is posted and notified; later arrivals with
            // the same id are dropped.
            if (!mReceivedMessagesPool.contains(chatMessage.getId())) {
                mReceivedMessagesPool.add(chatMessage.getId());
                EventBus.getDefault().post(new ChatMessageReceivedEvent(chatMessage));
                mNotificationHandler.postChatMessage(chatMessage);
            }
        }
    }

    /**
     * Both entry points go through startService, so onStartCommand handles them in order on the
     * main thread.
     */
    public static void tryConnect(Context context) {
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_TRY_CONNECT);
        context.startService(intent);
    }

    public static void disconnect(Context context) {
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_DISCONNECT);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is only controlled through the two start actions.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand, intent " + intent);

        // A null intent is ignored, and so is any unlisted action.
        if (intent != null) {
            switch (intent.getAction()) {
                case ACTION_TRY_CONNECT: {
                    Timber.d("onStartCommand, ACTION_TRY_CONNECT");
                    // A connection in any state other than Connected is dropped and rebuilt. A
                    // Connected one is kept, so repeated calls do not open a second link.
                    if (mHubConnection != null && mHubConnection.getState() != ConnectionState.Connected) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }

                    if (mHubConnection == null) {
                        startSignalR();
                    }
                }

                break;
                case ACTION_DISCONNECT: {
                    Timber.d("onStartCommand, ACTION_DISCONNECT");
                    if (mHubConnection != null) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }
                    // Stops the service after disconnecting. The received-id set goes with this
                    // instance.
                    stopSelf();
                }

                break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startSignalR() {
        // The Android platform component is loaded before any HubConnection is built.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());

        try {
            System.out.println("https://chatapi.example/signalr");
            // The access token is read on every connect, so a rebuilt connection uses the token
            // currently stored.
            mHubConnection = new HubConnection(Configuration.backend("https://chatapi.example/signalr"),
                    "bearer_token=" + mAccountManager.restoreAccessToken(),
                    true, new SignalRLogger());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Credentials credentials = new Credentials() {
            @Override
            public void prepareRequest(Request request) {
            }
        };

        mHubConnection.setCredentials(credentials);

        mHubProxy = mHubConnection.createHubProxy(SERVER_HUB_CHAT);
        AutomaticTransport clientTransport = new AutomaticTransport(mHubConnection.getLogger());
        // Hub methods are subscribed the first time the state becomes Connected, not when the
        // proxy is created.
        StateChangedCallback stateChangedCallback = new StateChangedCallback() {
            private boolean mSubscribed;

            @Override
            public void stateChanged(ConnectionState oldState, ConnectionState newState) {
                Timber.d("State changed: " + newState.name());
                if (newState == ConnectionState.Connected && !mSubscribed) {
                    mSubscribed = true;
                    SubscriptionHandler1<ChatMessage> subscriptionHandler =
                            new ChatMessageHandler(mNotificationHandler, mReceivedMessagesPool);
                    mHubProxy.on(METHOD_ADD_MESSAGE, subscriptionHandler, ChatMessage.class);
                    SubscriptionHandler1<ChatIsTypingModel> isTypingHandler = new ChatIsTypingHandler();
                    mHubProxy.on(METHOD_IS_TYPING, isTypingHandler, ChatIsTypingModel.class);
                    SubscriptionHandler1<ChatSeenModel> messagesSeenHandler = new ChatMessageSeenHandler();
                    mHubProxy.on(METHOD_SEEN, messagesSeenHandler, ChatSeenModel.class);
                }
            }
        };
        // The callback is registered before start, so the first Connected transition is seen.
        mHubConnection.stateChanged(stateChangedCallback);
        mHubConnection.start(clientTransport);
    }
}
