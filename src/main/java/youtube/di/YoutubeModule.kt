/*
 * Registers one YoutubeFetcher for the Koin graph. It is built once, on first request.
 */
package youtube.di

import app.network.OkHttpTextFetcher
import environment.DevServerInterceptor
import fetcher.YoutubeFetcher
import network.HttpClientFactory
import org.koin.dsl.module
import youtube.fetcher.YoutubeFetcherImpl

/** The YouTube fetcher; in the DEV environment its pages come from the development server. */
val youtubeModule = module {
    single<YoutubeFetcher> {
        // Each fetcher gets its own OkHttp client from HttpClientFactory, carrying
        // DevServerInterceptor. The fetcher reads text through that client and takes two more
        // injected values.
        val okHttpClient = get<HttpClientFactory>().create(listOf(DevServerInterceptor(get())))
        YoutubeFetcherImpl(OkHttpTextFetcher(okHttpClient), get(), get())
    }
}
