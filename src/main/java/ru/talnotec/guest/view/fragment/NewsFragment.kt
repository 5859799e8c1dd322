/*
 * Shows the news list in a RecyclerView and takes data from an injected presenter through the
 * NewsView methods, while the adapter reports item events back through NewsCallback. A scroll to
 * one news item can be asked for before the list holds it. In that case the id is kept and tried
 * again on each later showNews. The presenter is injected in onAttach, and the binding is only
 * ready after onCreateView.
 */
package ru.talnotec.guest.view.fragment

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.ViewGroup
import javax.inject.Inject
import ru.talnotec.guest.databinding.FNewsBinding
import ru.talnotec.guest.presentation.NewsPresenter
import ru.talnotec.guest.presentation.Presenter
import ru.talnotec.guest.presentation.model.NewsItem
import ru.talnotec.guest.presentation.view.NewsView
import ru.talnotec.guest.presentation.view.View
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.NewsAdapter
import ru.talnotec.guest.view.behavior.NewsCallback
import ru.talnotec.guest.view.widget.HorizontalDividerItemDecoration

class NewsFragment : PresenterFragment<NewsPresenter, NewsView>(), NewsView, NewsCallback {

    @Inject
    override lateinit var presenter: NewsPresenter

    private lateinit var binding: FNewsBinding

    private val newsView: NewsView = this

    /**
     * Built once per fragment object, so the adapter and its items outlive view recreation.
     */
    private val adapter: NewsAdapter = NewsAdapter().apply { setCallback(this@NewsFragment) }

    // News id to scroll to once the list contains it
    private var pendingNewsId: Long? = null

    override val mvpView: NewsView
        get() = newsView

    override val title: String
        get() = getString(R.string.tab_title_news)

    override fun onAttach(context: Context) {
        // Runs before the base onAttach, so presenter is already set when it executes.
        appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        binding = DataBindingUtil.inflate(inflater, R.layout.f_news, container, false)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = this@NewsFragment.adapter
            addItemDecoration(HorizontalDividerItemDecoration(activity!!, R.drawable.line_divider))
        }
        return binding.root
    }

    override fun showNews(news: List<NewsItem>) {
        adapter.setItems(news)
        
        // Если нужно скроллить к новости
        pendingNewsId?.let { newsId ->
            pendingNewsId = null
            scrollToNews(newsId)
        }
    }

    override fun onNewsClick(item: NewsItem) {
    }

    override fun onNewsPageShown() {
        presenter.markNewsRead()
    }

    /**
     * Example: the id is missing, so the index is below zero and the id is stored; a later list
     * with it at index 3 scrolls to 3. A found id uses binding, so the view must exist.
     */
    fun scrollToNews(newsId: Long) {
        val position = adapter.indexOfNewsId(newsId)
        if (position >= 0) {
            binding.recyclerView.scrollToPosition(position)
        } else {
            pendingNewsId = newsId
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): NewsFragment = NewsFragment()
    }
}
