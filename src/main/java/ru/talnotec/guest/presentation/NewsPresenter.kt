/*
 * Loads news once through the interactor, turns each entry into a NewsItem, sorts the list newest
 * first, keeps it and shows it on the view. Later attaches redraw from the kept list without
 * loading again.
 */
package ru.talnotec.guest.presentation

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.RestaurantsInteractor
import ru.talnotec.guest.presentation.model.NewsItem
import ru.talnotec.guest.presentation.view.NewsView
import ru.talnotec.util.addTo

class NewsPresenter(
    context: Context,
    dispatcher: Dispatcher,
    private val restaurantsInteractor: RestaurantsInteractor
) : BasePresenter<NewsView>(context, dispatcher) {

    private var newsItems: List<NewsItem> = emptyList()

    override fun onViewAttached(view: NewsView) {
        if (isFirstAttach) {
            // Mapping and sorting run in doOnNext before observeOn, so they happen on the emitting
            // thread and only showNews runs on the main thread.
            restaurantsInteractor.getNews()
                .doOnNext { newsItems = it.map { news ->
                    NewsItem(news.id, news.title, news.description, news.url, news.imageUrl, news.date)
                }.sortedByDescending { it.date } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { showNews() }, this::handleError)
                .addTo(disposables)
        } else {
            showNews()
        }
    }

    fun markNewsRead() {
        // The result is ignored, and only errors reach handleError.
        restaurantsInteractor.markNewsShown().subscribe({ }, { handleError(it) })
    }

    private fun showNews() {
        view?.showNews(newsItems)
    }
}
