/*
 * Drives one RecyclerView that swaps among three adapters: guess-you-like with a hot-word header,
 * suggestions while typing, and results with a count header. Every request goes through the
 * inherited request with a tag constant, and onApiSuccess fills the matching list. Each text
 * change sends a suggestion request, a submit or the keyboard search key sends a result request,
 * and emptying the box returns to the guess list. The adapter now set on the list is the shared
 * state that decides whether a late suggestion answer may still be shown.
 */
package com.valvovio.pelvalia.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.adapter.GuessBookAdapter;
import com.valvovio.pelvalia.adapter.HeaderRecyclerAdapter;
import com.valvovio.pelvalia.adapter.SearchAdapter;
import com.valvovio.pelvalia.adapter.SearchBookAdapter;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.comment.activity.BaseNetActivity;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;
import com.valvovio.pelvalia.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Search: hot words (header) and guess-you-like on open, suggestions while typing, results with a
 * count header on submit. Every book row opens the book details.
 */
public class SearchHomeActivity extends BaseNetActivity implements View.OnClickListener, TextWatcher,
        SearchAdapter.SearchItemListener, HeaderRecyclerAdapter.OnItemClickListener<CommonBookInfo> {
    /**
     * These request tags route each answer in onApiSuccess. SUGGEST and RESULT call the same
     * search endpoint and differ only by tag.
     */
    private static final int HOT = 1, GUESS = 2, SUGGEST = 3, RESULT = 4;

    private EditText searchEdit;
    private RecyclerView listView;
    private TextView emptyText, countText;
    private ViewGroup hotLayout;
    /**
     * These backing lists are given to the adapters and refilled in place, so the adapters see new
     * data after notifyDataSetChanged.
     */
    private final LinkedList<CommonBookInfo> guessList = new LinkedList<>(), resultList = new LinkedList<>();
    private final ArrayList<CommonBookInfo> suggestList = new ArrayList<>();
    private GuessBookAdapter guessAdapter;
    private SearchBookAdapter resultAdapter;
    private SearchAdapter suggestAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchHomeActivity.class));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search_home);
    }

    @Override
    protected void initView() {
        searchEdit = findViewById(R.id.et_search);
        listView = findViewById(R.id.rv_search);
        emptyText = findViewById(R.id.tv_search_empty);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The header is inflated with the list as parent but not attached, so the adapter can
        // place it as its header row.
        View hotHeader = getLayoutInflater().inflate(R.layout.search_hot_header, listView, false);
        hotLayout = hotHeader.findViewById(R.id.gl_hotwords);
        guessAdapter = new GuessBookAdapter(this, guessList);
        guessAdapter.setHeaderView(hotHeader);
        guessAdapter.setOnItemClickListener(this);
        // The result header is a bare TextView whose text is replaced on each result.
        countText = (TextView) getLayoutInflater().inflate(R.layout.search_result_header, listView, false);
        resultAdapter = new SearchBookAdapter(this, resultList);
        resultAdapter.setHeaderView(countText);
        resultAdapter.setOnItemClickListener(this);
        suggestAdapter = new SearchAdapter(this, suggestList);
        suggestAdapter.setItemListener(this);
        // The guess list shows first and stays empty until its answer arrives.
        show(guessAdapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_search_submit).setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
        // Only the keyboard's search action is consumed. Other actions return false and keep their
        // default handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            search(searchEdit.getText().toString());
            return true;
        });
    }

    @Override
    protected void initData() {
        ApiService api = (ApiService) apiService;
        // Both requests start together, and each answer is matched by its tag in whatever order it
        // returns.
        request(HOT, api.getHotWords(UserManager.getUserId(), UserManager.getSignature(), "1"));
        request(GUESS, api.getGuessYouLike(UserManager.getUserId(), UserManager.getSignature(), "1"));
    }

    /** Submits a keyword; an empty one is refused before any request. */
    private void search(String keyword) {
        // Because of the trim, a box holding only spaces counts as empty and sends no request.
        keyword = keyword.trim();
        if (keyword.isEmpty()) {
            ToastUtils.show(R.string.search_keyword_empty);
            return;
        }
        request(RESULT, ((ApiService) apiService).searchBooks(UserManager.getUserId(), UserManager.getSignature(), keyword, "1"));
    }

    /**
     * Every adapter switch also hides the empty message, so an earlier no-result state does not
     * linger.
     */
    private void show(RecyclerView.Adapter adapter) {
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }

    @Override
    public void onApiSuccess(int tag, Object content) {
        // Every tag, hot words included, is read as a list of CommonBookInfo. A hot word's text is
        // its book name.
        ArrayList<CommonBookInfo> books = ((BaseListEntity<CommonBookInfo>) content).getData();
        switch (tag) {
            case HOT:
                // Old words are removed first so that a repeated answer does not duplicate them.
                hotLayout.removeAllViews();
                for (CommonBookInfo book : books) {
                    TextView word = (TextView) getLayoutInflater().inflate(R.layout.item_hotword, hotLayout, false);
                    word.setText(book.getBook_name());
                    // All word views share this activity as listener, and onClick treats any view
                    // other than the submit button as a hot word.
                    word.setOnClickListener(this);
                    hotLayout.addView(word);
                }
                break;
            case GUESS:
                guessList.clear();
                guessList.addAll(books);
                guessAdapter.notifyDataSetChanged();
                break;
            case SUGGEST:
                // A late answer after a submit must not cover the results.
                if (listView.getAdapter() == resultAdapter || searchEdit.getText().toString().trim().isEmpty()) return;
                suggestList.clear();
                suggestList.addAll(books);
                // The keyword given to the adapter is the box's current text, not the text the
                // request was sent with.
                suggestAdapter.keyword = searchEdit.getText().toString().trim();
                show(suggestAdapter);
                suggestAdapter.notifyDataSetChanged();
                break;
            case RESULT:
                resultList.clear();
                resultList.addAll(books);
                countText.setText(getString(R.string.search_result_count, books.size()));
                show(resultAdapter);
                resultAdapter.notifyDataSetChanged();
                // A zero-length answer still sets the result adapter, so later typing switches to
                // suggestions as usual. The list is then hidden behind the empty message.
                if (books.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onApiFailure(int tag, int code, String msg) {
        // Only a failed submit is reported. Failed hot-word, guess and suggestion requests show
        // nothing.
        if (tag == RESULT) ToastUtils.show(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search_submit) {
            search(searchEdit.getText().toString());
            return;
        }
        // A hot word: fill the box without asking for suggestions, then search it.
        searchEdit.removeTextChangedListener(this);
        searchEdit.setText(((TextView) v).getText());
        searchEdit.addTextChangedListener(this);
        search(searchEdit.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        // Clearing the box returns to the guess list from any state, results included.
        if (keyword.isEmpty()) {
            show(guessAdapter);
            return;
        }
        // Leaving the results as soon as typing resumes lets the SUGGEST answer pass its check in
        // onApiSuccess. Without this, suggestions would never show after a search.
        if (listView.getAdapter() == resultAdapter) show(suggestAdapter);
        // One request is sent per text change and earlier ones are not cancelled, so whichever
        // answer arrives last fills the list.
        request(SUGGEST, ((ApiService) apiService).searchBooks(UserManager.getUserId(), UserManager.getSignature(), keyword, "1"));
    }

    /**
     * There are two overloads because the adapters report either a view or a position. Both open
     * the same details.
     */
    @Override
    public void onItemClick(View view, CommonBookInfo book) {
        openBookDetail(book);
    }

    @Override
    public void onItemClick(int position, CommonBookInfo book) {
        openBookDetail(book);
    }

    private void openBookDetail(CommonBookInfo book) {
        // Details open through an implicit VIEW intent on a custom scheme, so the receiving
        // activity is picked by its intent filter and reads the "bookid" extra.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xgscheme://com.xg.push/book_detail"));
        intent.putExtra("bookid", book.getBook_id());
        startActivity(intent);
    }
}
