/*
 * Search screen fragment: onCreateView builds the input, suggestion and result lists and registers
 * a receiver for the current-track broadcast. search() routes by the stored mode: modes 0 and 1
 * start a VideoSearchTask, and mode 2 asks ApiClient for tracks. Paging methods append a null
 * entry to videoResults, post a runnable and start work, or set exhausted when nothing more can
 * load. viewCreated guards every method that touches views, and currentQuery keeps a keyword given
 * earlier so setupView can run it. onDestroy unregisters the receiver and cancels both task slots.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenletra.playing.R;
import com.zenletra.playing.model.VideoObject;

import java.util.ArrayList;

public class SearchFragment extends Fragment {
    public PlaybackListener listener;
    public Activity activity;
    public ArrayList<VideoObject> videoResults;
    public VideoListAdapter resultAdapter;
    /**
     * Shared by startSearch and startSearchTask, so starting one cancels the other.
     */
    public BackgroundTask searchTask;
    /**
     * Shared by loadVideoSearch and loadNextPage, so a new search cancels paging in progress, and
     * paging cancels a search.
     */
    public BackgroundTask loadMoreTask;
    public RecyclerView resultList;
    public PreferenceStore settings;
    public TextView emptyText;
    public int totalCount;
    public int resultCount;
    public boolean exhausted;
    public String query;
    public boolean viewCreated = false;
    public ProgressBar loadingBar;
    public InputMethodManager inputMethodManager;
    public EditText searchInput;
    public ImageView clearButton;
    public ImageView sortButton;
    public SuggestionAdapter suggestionAdapter;
    public RecyclerView suggestionList;
    public String currentQuery = "";
    public VideoSearchHelper tokenProvider;
    public int pageSize = 5;
    public int sortOrder = 0;
    public CharSequence[] sortOptions = new CharSequence[]{"Relevance", "Publication date", "View count"};
    public BroadcastReceiver trackReceiver = new TrackPlayingReceiver(this);

    public void loadVideoSearch(String keyword) {
        // The keyword is kept even before the view exists, so setupView later runs it through
        // resetAndSearch.
        this.currentQuery = keyword;
        if (this.viewCreated && !TextUtils.isEmpty(keyword)) {
            if (this.loadMoreTask != null) {
                this.loadMoreTask.cancel();
            }
            // A new list replaces the results, so entries from the previous keyword are dropped.
            this.videoResults = new ArrayList<>();
            this.emptyText.setVisibility(View.GONE);
            this.resultList.setVisibility(View.GONE);
            this.loadingBar.setVisibility(View.VISIBLE);
            this.loadMoreTask = new VideoSearchTask(this, this.activity, keyword);
            this.loadMoreTask.start();
            return;
        }
        if (!this.viewCreated) {
            return;
        }
        // With the view built but an empty keyword, the empty text is shown in place of results.
        this.emptyText.setVisibility(View.VISIBLE);
        this.loadingBar.setVisibility(View.GONE);
        this.resultList.setVisibility(View.GONE);
    }

    public void setListener(PlaybackListener playbackListener) {
        this.listener = playbackListener;
    }

    public void search(String keyword) {
        if (!this.viewCreated || TextUtils.isEmpty(keyword)) {
            return;
        }
        // Logs each search at error level under the "VideoSearchFragment" tag.
        Log.e("VideoSearchFragment", "search()--->keyword : " + keyword);
        if (this.settings.getMode() == 0) {
            loadVideoSearch(keyword);
        } else if (this.settings.getMode() == 1) {
            loadVideoSearch(keyword);
        } else if (this.settings.getMode() == 2) {
            this.emptyText.setVisibility(View.GONE);
            this.resultList.setVisibility(View.GONE);
            this.loadingBar.setVisibility(View.VISIBLE);
            ApiClient.requestTracks(this.activity, AppUtils.urlEncode(keyword), new TrackSearchCallback(this));
        }
    }

    public final void fetchSuggestions() {
        // This method uses the query field, not currentQuery; an empty query marks the results
        // exhausted and appends nothing.
        if (TextUtils.isEmpty(this.query)) {
            this.exhausted = true;
            return;
        }
        this.videoResults.add(null);
        this.resultList.post(new SuggestionLoadingRunnable(this));
        ApiClient.requestSuggestions(this.activity, this.query, new SuggestionResultCallback(this));
    }

    public final void startSearch() {
        // Any earlier searchTask is cancelled even when the query turns out empty.
        if (this.searchTask != null) {
            this.searchTask.cancel();
        }
        if (TextUtils.isEmpty(this.query)) {
            this.exhausted = true;
            return;
        }
        this.videoResults.add(null);
        this.resultList.post(new SearchLoadingRunnable(this));
        this.searchTask = new SearchPageTask(this, this.activity);
        this.searchTask.start();
    }

    public final void hideKeyboard() {
        // This needs searchInput, so it is reached only through resetAndSearch after viewCreated
        // is set.
        this.inputMethodManager.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
    }

    public final void loadNextPage() {
        if (this.loadMoreTask != null) {
            this.loadMoreTask.cancel();
        }
        // With no helper, or no next-page token, paging stops for good by setting exhausted.
        if (this.tokenProvider == null) {
            this.exhausted = true;
            return;
        }
        if (this.tokenProvider.getNextPageToken() == null) {
            this.exhausted = true;
            return;
        }
        this.videoResults.add(null);
        this.resultList.post(new NextPageLoadingRunnable(this));
        this.loadMoreTask = new NextPageTask(this, this.activity);
        this.loadMoreTask.start();
    }

    public final void registerTrackReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.mplaying.INTENT_CURRENT_TRACK_PLAYING");
        this.activity.registerReceiver(this.trackReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment, container, false);
        setupView(view);
        // Registered each time the view is created; onDestroy unregisters it once.
        registerTrackReceiver();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws if the receiver is not registered, so the exception is
            // caught and the remaining cleanup still runs.
            this.activity.unregisterReceiver(this.trackReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.searchTask != null) {
            this.searchTask.cancel();
            this.searchTask = null;
        }
        if (this.loadMoreTask != null) {
            this.loadMoreTask.cancel();
            this.loadMoreTask = null;
        }
    }

    public void setupView(View view) {
        this.activity = getActivity();
        this.settings = new PreferenceStore(this.activity);
        // initSearchViews must run first: initResultViews sets sortButton's visibility, and
        // sortButton is assigned there.
        initSearchViews(view);
        initResultViews(view);
        // The flag is set before resetAndSearch, which does nothing while it is false.
        this.viewCreated = true;
        resetAndSearch(this.currentQuery);
    }

    public void resetAndSearch(String keyword) {
        if (this.viewCreated) {
            hideKeyboard();
            // Clearing the suggestion list means a new search never shows suggestions from the
            // last input.
            this.suggestionAdapter.setItems(new ArrayList());
            search(keyword);
        }
    }

    public final void initSearchViews(View view) {
        this.inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.searchInput = view.findViewById(R.id.edit_text);
        this.searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.sortButton = view.findViewById(R.id.btn_sort);
        this.sortButton.setOnClickListener(new SortButtonClickListener(this));
        this.clearButton = view.findViewById(R.id.btn_clear_text_search);
        // The clear button starts hidden.
        this.clearButton.setVisibility(View.GONE);
        this.clearButton.setOnClickListener(new ClearTextClickListener(this));
        this.suggestionAdapter = new SuggestionAdapter(this.activity);
        this.suggestionList = view.findViewById(R.id.recyclerViewSuggestion);
        this.suggestionList.setHasFixedSize(true);
        this.suggestionList.setLayoutManager(new LinearLayoutManager(this.activity));
        this.suggestionList.setAdapter(this.suggestionAdapter);
        this.suggestionAdapter.setOnItemClickListener(new SuggestionClickListener(this));
        // Dropping focus after the listeners are attached means the focus listener sees this
        // change.
        this.searchInput.clearFocus();
        view.findViewById(R.id.btn_menu).setOnClickListener(new MenuButtonClickListener(this));
    }

    public final void showSortMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(this.activity, R.style.AlertDialog_Custom_Dark), view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_search_sort, popupMenu.getMenu());
        MenuItem musicOnlyItem = popupMenu.getMenu().findItem(R.id.menu_music_only);
        // The check mark mirrors the stored music-only setting each time the menu opens, and the
        // item is handed to the click listener.
        if (this.settings.isMusicOnly()) {
            musicOnlyItem.setChecked(true);
        } else {
            musicOnlyItem.setChecked(false);
        }
        popupMenu.setOnMenuItemClickListener(new SortMenuItemClickListener(this, musicOnlyItem));
        popupMenu.show();
    }

    public final void initResultViews(View view) {
        // The helper supplies the next-page token that loadNextPage checks.
        this.tokenProvider = new VideoSearchHelper(this.activity);
        this.resultAdapter = new VideoListAdapter(this.activity);
        this.videoResults = new ArrayList<>();
        this.resultList = view.findViewById(R.id.recyclerView);
        this.resultList.setHasFixedSize(true);
        this.resultList.setLayoutManager(new LinearLayoutManager(this.activity));
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.resultList.getLayoutManager();
        this.resultList.addOnScrollListener(new ResultScrollListener(this, linearLayoutManager));
        this.resultAdapter.setListener(new ResultItemListener(this));
        this.resultList.setAdapter(this.resultAdapter);
        this.loadingBar = view.findViewById(R.id.progressBar);
        this.loadingBar.setVisibility(View.GONE);
        this.emptyText = view.findViewById(R.id.txt_empty);
        this.emptyText.setText("No result");
        // The sort button is visible only in mode 0; modes above 0 hide it.
        if (this.settings.getMode() > 0) {
            this.sortButton.setVisibility(View.GONE);
        } else {
            this.sortButton.setVisibility(View.VISIBLE);
        }
    }

    public void showSortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.activity, R.style.AppCompatAlertDialogStyle));
        builder.setTitle("Sort by");
        // Preselects the index sortOrder in sortOptions: 0 relevance, 1 publication date, 2 view
        // count.
        builder.setSingleChoiceItems(this.sortOptions, this.sortOrder, new SortChoiceListener(this));
        builder.setPositiveButton("Ok", new SortConfirmListener(this));
        // A null listener means Cancel only closes the dialog.
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    public final void startSearchTask(String keyword) {
        // A running search is cancelled and cleared before the keyword search replaces it in the
        // shared slot.
        if (this.searchTask != null) {
            this.searchTask.cancel();
            this.searchTask = null;
        }
        this.searchTask = new KeywordSearchTask(this, this.activity, keyword);
        this.searchTask.start();
    }
}
