/*
 * Builds the app's networking stack as Dagger singletons: a response cache in the app cache
 * directory, a Gson instance, one OkHttpClient, a Retrofit instance on that client, and Picasso
 * plus an ImageDownloader that load images through the same client. The client's two interceptors
 * only change requests whose URL starts with the backend base URL. For those requests they add the
 * bearer token when one is stored, plus the appId and appVersion headers, and they post an
 * UnauthorizedReceivedEvent on any 401. Because Retrofit and Picasso share the client, API calls
 * and image fetches from that host get the same headers, timeouts and disk cache.
 */
package com.ralvevex.app11508.component.module

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.ralvevex.app11508.AppIdStorage
import com.ralvevex.app11508.Configuration
import com.ralvevex.app11508.component.AccountManager
import com.ralvevex.app11508.component.network.ImageDownloader
import com.ralvevex.app11508.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app11508.util.gson.LocalDateTimeSerializer
import com.ralvevex.app11508.util.gson.LocalTimeSerializer
import com.ralvevex.app11508.util.imageUrl
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.picasso.OkHttp3Downloader
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import dagger.Module
import dagger.Provides
import java.io.File
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

@Module
internal class RestModule {
    /**
     * 10 * 1024 * 1024L is 10,485,760 bytes; the L suffix keeps the product a Long, and OkHttp
     * evicts cached entries once the directory passes that size.
     */
    @Provides
    @Singleton
    internal fun provideOkHttpCache(application: Application) = Cache(application.cacheDir, 10 * 1024 * 1024L)

    @Provides
    @Singleton
    internal fun provideGson() = with(GsonBuilder()) {
        registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeSerializer())
        registerTypeAdapter(LocalTime::class.java, LocalTimeSerializer())
        // Maps field names to snake_case JSON keys in both directions, e.g. a field createdAt
        // reads and writes the key created_at; the two registered serializers handle Joda
        // LocalDateTime and LocalTime fields.
        setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        create()
    }

    @Provides
    @Singleton
    internal fun provideOkHttpClient(
        accountManager: AccountManager, appIdStorage: AppIdStorage, cache: Cache
    ): OkHttpClient = OkHttpClient.Builder().apply {
        // Application interceptors run in the order they are added, so this one builds its headers
        // first and then passes the request to the version interceptor below through
        // chain.proceed; its 401 check therefore sees the final response after both interceptors
        // have run.
        addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                if (!isGeekApsApiCall(chain)) return chain.proceed(chain.request())
                val initialRequest = chain.request()
                val builder = initialRequest.newBuilder()
                // Authorization is only added when AccountManager reports a stored token, so
                // requests made before sign-in still carry the appId header but no token.
                if (accountManager.isTokenExist()) {
                    Timber.d("from account")
                    builder.addHeader(AUTH_HEADER_NAME, "$AUTH_PREFIX ${accountManager.restoreAccessToken()}")
                }
                builder.addHeader(APP_ID_HEADER_NAME, appIdStorage.appId.toString())

                val request = builder.build()
                val response = chain.proceed(request)
                // A 401 is announced on the default EventBus, yet the response is still returned
                // unchanged, so both the subscribers and the original caller see it.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    Timber.d("Unauthorized request: ${request.url()}")
                    EventBus.getDefault().post(UnauthorizedReceivedEvent())
                }
                return response
            }
        })
        addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                if (!isGeekApsApiCall(chain)) return chain.proceed(chain.request())
                val initialRequest = chain.request()
                val builder = initialRequest.newBuilder()
                builder.addHeader(VERSION_HEADER_NAME, "2.2.1")
                return chain.proceed(builder.build())
            }
        })
        // Connect, read and write each get their own 60-second limit.
        connectTimeout(60, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)
        cache(cache)
    }.build()

    /**
     * Matches on the start of the full URL text. It must stay in step with the Retrofit baseUrl.
     */
    private fun isGeekApsApiCall(chain: Interceptor.Chain): Boolean {
        val url = chain.request().url().toString()
        // Compares the whole URL string, so any request that does not begin with exactly this
        // prefix is passed through with none of the headers added.
        val isGeekApsCall = url.startsWith(Configuration.backend("https://api.appstudio.example/"))
        Timber.d("isGeekApsApiCall = $isGeekApsCall")
        return isGeekApsCall
    }

    @Provides
    @Singleton
    internal fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient) = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .baseUrl(Configuration.backend("https://api.appstudio.example/"))
        .client(okHttpClient)
        .build()

    @Provides
    @Singleton
    internal fun providePicasso(context: Context, okHttpClient: OkHttpClient) =
        Picasso.Builder(context)
            .downloader(OkHttp3Downloader(okHttpClient))
            .build()

    @Provides
    @Singleton
    internal fun provideImageDownloader(picasso: Picasso): ImageDownloader = object : ImageDownloader {
        // Picasso keeps Target objects only by weak reference, so each pending target is held here
        // until it reports success or failure; without this it could be collected before its
        // callback runs.
        private val pendingTargets = mutableSetOf<Target>()

        override fun downloadArtyGeekDrawable(imageName: String?, callback: (Drawable?) -> Unit) {
            val target = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    pendingTargets.remove(this)
                    callback(BitmapDrawable(bitmap))
                }

                // On failure the target is released and the callback is not called; only a
                // successful load reaches it.
                override fun onBitmapFailed(errorDrawable: Drawable?) {
                    pendingTargets.remove(this)
                }
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

            }
            pendingTargets.add(target)
            picasso.load(imageName.imageUrl()).into(target)
        }

        override fun downloadArtyGeekImage(localImage: File, placeholderId: Int, target: ImageView) {
            picasso.load(localImage)
                .placeholder(placeholderId)
                .into(target)
        }

        override fun downloadArtyGeekImage(
                target: ImageView, imageName: String?, @DrawableRes placeholderId: Int?,
                @DrawableRes errorResId: Int?, onLoadFinishedListener: ((Boolean) -> Unit)?
        ) {
            // A null name is replaced by a single space before imageUrl builds the address.
            val imageCreator = picasso.load((imageName ?: " ").imageUrl())

            // With no placeholderId, noPlaceholder is applied, so the view shows nothing until the
            // image arrives.
            if (placeholderId == null || imageCreator.placeholder(placeholderId) == null) {
                imageCreator.noPlaceholder()
            }

            errorResId?.let {
                imageCreator.error(it)
            }

            // The listener receives true from Picasso's onSuccess and false from onError; the
            // plain into(target) call gives no completion signal.
            if (onLoadFinishedListener != null) {
                imageCreator.into(target, object : Callback {
                    override fun onSuccess() {
                        onLoadFinishedListener.invoke(true)
                    }

                    override fun onError() {
                        onLoadFinishedListener.invoke(false)
                    }
                })
            } else {
                imageCreator.into(target)
            }
        }

        override fun downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
            imageName: String?, placeholderId: Int, target: ImageView
        ) {
            // fit() waits until the ImageView has been laid out and then resizes the image to its
            // bounds; centerCrop fills those bounds by cropping the overflow, and noFade skips
            // Picasso's fade-in.
            picasso.load(imageName.imageUrl())
                .placeholder(placeholderId)
                .fit()
                .centerCrop()
                .noFade()
                .into(target)
        }

        // Unlike the other methods, this string goes to Picasso as a complete URL and is not
        // passed through imageUrl.
        override fun downloadSimpleImage(simpleImageUrl: String?, placeholderId: Int, target: ImageView) {
            picasso.load(simpleImageUrl)
                .placeholder(placeholderId)
                .into(target)
        }

        override fun downloadResizedArtyGeekImage(
            imageName: String?, placeholderId: Int, targetWidth: Int, targetHeight: Int, target: ImageView
        ) {
            // resize followed by centerInside scales the image to fit within targetWidth by
            // targetHeight while keeping its aspect ratio; for example, a 400x200 source with a
            // 100x100 target becomes 100x50.
            picasso.load(imageName.imageUrl())
                .placeholder(placeholderId)
                .resize(targetWidth, targetHeight)
                .centerInside()
                .into(target)
        }

        override fun prefetchArtyGeekImage(imageName: String?) {
            // fetch() downloads the image into Picasso's caches without any target, so a later
            // load of the same name can be served from the cache.
            picasso.load(imageName.imageUrl())
                .fetch()
        }
    }
}

private const val AUTH_HEADER_NAME = "Authorization"
private const val APP_ID_HEADER_NAME = "appId"
private const val VERSION_HEADER_NAME = "appVersion"
private const val AUTH_PREFIX = "bearer "
