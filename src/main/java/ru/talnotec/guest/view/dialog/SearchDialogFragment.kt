/*
 * Search dialog that acts as the SearchView of an injected SearchPresenter. Typed text, filter
 * changes and button presses go to the presenter. The presenter pushes back the query text, the
 * filter list and the final result, and the result is forwarded to the Callback. Injection in
 * onCreate has to come before PresenterDialog.onStart binds the presenter to mvpView.
 */
package ru.talnotec.guest.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.WindowManager
import com.jakewharton.rxbinding2.widget.RxTextView
import ru.talnotec.guest.databinding.DSearchBinding
import ru.talnotec.guest.presentation.FilterVM
import ru.talnotec.guest.presentation.SearchPresenter
import ru.talnotec.guest.presentation.SearchResult
import ru.talnotec.guest.presentation.view.SearchView
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.ProductFilterAdapter
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SearchDialogFragment : PresenterDialog<SearchPresenter, SearchView>(), SearchView, ProductFilterAdapter.Callback {

    companion object

    interface Callback {
        fun onSearchResult(searchResult: SearchResult)
    }

    @Inject override lateinit var presenter: SearchPresenter
    /**
     * The dialog is its own view and is handed to the presenter as mvpView.
     */
    private val searchView: SearchView = this

    override val mvpView: SearchView
        get() = searchView

    lateinit var adapter: ProductFilterAdapter
    private lateinit var binding: DSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is injected here, before any lifecycle step reads it.
        appComponent.inject(this)
        adapter = ProductFilterAdapter()
        adapter.setCallback(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(R.string.title_dialog_search)
        binding = DSearchBinding.inflate(activity!!.layoutInflater, null, false)

        with(binding) {
            filters.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
            filters.setAdapter(adapter)

            // textChanges emits the current text when it subscribes, and skip(1) drops that
            // emission. Debounce passes only text that stays unchanged for 300 ms, so typing "tea"
            // quickly sends one setQuery("tea"). Debounce emits on RxJava's computation scheduler,
            // so setQuery is called off the main thread.
            RxTextView.textChanges(searchInput)
                    .skip(1)
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .subscribe { presenter.setQuery(it) }
        }

        builder.setView(binding.root)

        builder.setPositiveButton(R.string.title_button_search_find, null)
        builder.setNegativeButton(R.string.title_dialog_button_cancel, null)

        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        // These listeners replace the dialog's dismiss-on-click, so neither button closes the
        // dialog by itself.
        getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {presenter.search() }
        getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener { presenter.dismiss() }

        val window = dialog.window
        // The soft keyboard is kept hidden each time the dialog starts.
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    override fun showQuery(searchString: String) {
        // binding is set in onCreateDialog, so calling this before that point throws.
        binding.search = searchString
    }

    override fun showResult(searchResult: SearchResult) {
        getCallback(Callback::class.java)?.onSearchResult(searchResult)
    }

    override fun showFilters(filters: List<FilterVM>) {
        adapter.setItems(filters)
    }

    override fun onFilterChanged(view: View, filterVM: FilterVM) {
        presenter.putFilter(filterVM)
    }
}
