package com.ralvevex.app11508.fragment.feed.newsfeed
