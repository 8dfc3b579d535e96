/*
 * Shows rows in a RecyclerView grid inside a coordinator layout, with optional pull-to-refresh,
 * paged loading on scroll, selection, header and footer views and a floating action button. init
 * reads XML attributes, onCreateView builds the views and layout manager from them, and initialize
 * builds the adapter, animation and listeners for a list; append adds later pages. Gestures and
 * page requests reach the host through OnListEventListener, set with setListEventListener.
 * initialize uses views, header and footer made in onCreateView, so it must run after the view
 * exists.
 */
package org.cyrazo.android.framework.view.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.util.actionmessage.ActionMessageContainer;
import org.cyrazo.android.framework.view.adapter.BaseRecyclerAdapter;
import org.cyrazo.android.framework.view.widget.recycler.BaseRecyclerView;
import org.cyrazo.android.framework.view.widget.recycler.RecyclerEndlessScrollListener;
import org.cyrazo.android.framework.view.widget.recycler.RecyclerItemClickListener;

public class BaseListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerItemClickListener.OnItemClickListener, ActionMessageContainer {

    /**
     * Host callbacks; press callbacks get the row position and touched view, onInfiniteScroll gets
     * the page counter from the endless scroll listener.
     */
    public interface OnListEventListener {
        public void onSwipeRefresh();

        public void onInfiniteScroll(int current_page);

        public void onPrimaryPress(int position, View view);

        public void onSecondaryPress(int position, View view);

        public void onLongPress(int position, View view);
    }

    OnListEventListener eventListener;

    /**
     * Matched against the orientation attribute; any value other than 1 is laid out vertically.
     */
    public static final int ORIENTATION_HORIZONTAL = 1;
    public static final int ORIENTATION_VERTICAL = 2;

    public BaseRecyclerView recyclerView;
    public BaseRecyclerAdapter adapter;
    public GridLayoutManager layoutManager;

    public SwipeRefreshLayout swipeRefreshLayout;
    RecyclerItemClickListener itemTouchListener;
    RecyclerEndlessScrollListener recyclerEndlessScrollListener;
    public RecyclerView.ItemDecoration decorator;

    public TextView emptyView;
    public FloatingActionButton fab;
    public CoordinatorLayout coordinatorLayout;

    public View header;
    public View footer;

    /**
     * Rows on screen: initialize replaces it with the caller's list, append grows it in place.
     */
    ArrayList list = new ArrayList();

    @Retain
    public Boolean loadMore = false;
    @Retain
    Integer selected = 0;

    @Retain
    Boolean isFabVisible = false;

    /**
     * Page size: a first list or appended page shorter than this turns further loading off.
     */
    @Retain
    private Integer elementsPerPage = 50;

    @Retain
    Integer rowId;
    Integer dbType;
    String emptyText;
    HashMap<Integer, Object> params;

    public boolean selectable = false;
    public boolean infiniteScroll = false;
    public boolean swipeRefresh = false;

    /**
     * -1 means no header or footer; init only accepts a positive resource id.
     */
    Integer headerId = -1;
    Integer footerId = -1;
    Integer orientation = ORIENTATION_VERTICAL;
    Integer columns = 1;
    String decoratorClassName = null;
    String adapterClassName = null;

    @Override
    public Integer getActionMessageView() {
        return R.id.list_coordinator;
    }

    public void setListEventListener(OnListEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);

        init(context, attrs, savedInstanceState);
    }

    /**
     * Called from onInflate, so it runs only when the fragment is declared in XML; fragments built
     * in code keep the field defaults. A negative layoutId falls back to the shared recycler list
     * layout.
     */
    public void init(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        if( layoutId < 0){
            layoutId = R.layout.fragment_recycler_list;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseListFragment);
        int headerResource = a.getResourceId(R.styleable.BaseListFragment_BaseListFragment_header_layout, headerId);
        if( headerResource > 0 ){
            headerId = headerResource;
        }

        int footerResource = a.getResourceId(R.styleable.BaseListFragment_BaseListFragment_footer_layout, footerId);
        if( footerResource > 0 ){
            footerId = footerResource;
        }

        selectable = a.getBoolean(R.styleable.BaseListFragment_BaseListFragment_selectable,selectable);
        infiniteScroll = a.getBoolean(R.styleable.BaseListFragment_BaseListFragment_infinite_scroll, infiniteScroll);
        // Reads the same infinite_scroll attribute as infiniteScroll, so both start equal.
        loadMore = a.getBoolean(R.styleable.BaseListFragment_BaseListFragment_infinite_scroll, loadMore);
        swipeRefresh = a.getBoolean(R.styleable.BaseListFragment_BaseListFragment_swipe_refresh, swipeRefresh);
        orientation = a.getInteger(R.styleable.BaseListFragment_BaseListFragment_orientation, orientation);
        int columnCount = a.getInteger(R.styleable.BaseListFragment_BaseListFragment_columns, columns);
        // A count of 1 or less is ignored and columns keeps its value, 1 by default.
        if ( columnCount > 1) {
            columns = columnCount;
        }
        String decoratorName = a.getString(R.styleable.BaseListFragment_BaseListFragment_decorator);
        if( decoratorName != null ){
            decoratorClassName = decoratorName;
        }
        String adapterName = a.getString(R.styleable.BaseListFragment_BaseListFragment_adapter);
        if( adapterName != null){
            adapterClassName = adapterName;
        }

        a.recycle();
    }

    public Integer getSelected(){
        return selected;
    }

    public void deselectAll(){
        setSelected(-1);
    }

    /**
     * With no adapter yet the call is dropped and selected keeps its old value, which initialize
     * later applies; deselectAll sends -1 through here.
     */
    public void setSelected(Integer position){
        if( adapter != null ) {
            adapter.setSelected(position);
            selected = position;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView inflates layoutId; the lookups below expect the coordinator and
        // recycler ids in it, the others may be absent.
        this.layout = super.onCreateView(inflater, container, savedInstanceState);

        coordinatorLayout = (CoordinatorLayout) layout.findViewById(R.id.list_coordinator);
        recyclerView = (BaseRecyclerView) layout.findViewById(R.id.generic_recycler_list);
        swipeRefreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipe_refresh_layout);

        if( swipeRefreshLayout != null ){
            // The gesture stays disabled unless swipe_refresh was set, so onRefresh only fires
            // when it was.
            if( !swipeRefresh ) {
                swipeRefreshLayout.setEnabled(false);
            }else {
                swipeRefreshLayout.setOnRefreshListener(this);
                swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.primary),
                        ContextCompat.getColor(getActivity(), R.color.accent));
            }
        }

        layoutManager = new GridLayoutManager(getActivity(), columns);
        if( orientation == ORIENTATION_HORIZONTAL ){
            layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        }else{
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        if( decoratorClassName != null ) {
            try {
                // The class is loaded by name and needs a public Context constructor; on failure
                // the trace is printed and the list has no decoration.
                decorator = (RecyclerView.ItemDecoration) Class.forName(decoratorClassName)
                        .getConstructor(Context.class).newInstance(getActivity());
                recyclerView.addItemDecoration(decorator);
            }
            catch ( Exception e ){
                e.printStackTrace();
            }
        }

        emptyView = (TextView) layout.findViewById(R.id.empty_list_text);
        if ( emptyView != null ) {
            emptyView.setVisibility(View.GONE);
        }
        fab = (FloatingActionButton) layout.findViewById(R.id.fab);

        if( headerId > 0 ){
            // Inflated without a parent, so params are set here: full width, content height. Both
            // views go to the adapter in initialize.
            header = inflater.inflate(headerId,null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            header.setLayoutParams(params);
        }
        if( footerId > 0 ){
            footer = inflater.inflate(footerId,null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            footer.setLayoutParams(params);
        }


        return layout;
    }

    @Override
    public void onRefresh() {
        // eventListener is used without a null check, so it must be set before refresh is enabled.
        eventListener.onSwipeRefresh();
    }

    /**
     * Same as the overload below after replacing the page size used for the short-page check.
     */
    public void initialize(ArrayList mList, int row_id, int elementsPerPage, int type, String emptyText, HashMap<Integer, Object> parameters, boolean moreElements) {
        this.elementsPerPage = elementsPerPage;
        initialize(mList, row_id, type, emptyText, parameters, moreElements);
    }

    public void initialize(ArrayList mList, int row_id, int type, String emptyText, HashMap<Integer, Object> parameters, boolean moreElements) {
        if( fab != null && isFabVisible ) {
            fab.show();
        }

        // A short first page means nothing more to fetch: with elementsPerPage 50, a list of 30
        // forces moreElements to false even if the caller passed true, turning infinite scroll
        // off.
        if( mList == null || mList.size() < elementsPerPage ){
            moreElements = false;
        }
        if( moreElements ){
            loadMore = true;
            infiniteScroll = true;
        }else{
            loadMore = false;
            infiniteScroll = false;
        }

        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // An empty or null list shows the empty text and returns before fields, adapter or
        // listeners change, so an adapter from an earlier call stays on the hidden recycler.
        if (mList == null || (mList != null && mList.size() == 0)) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(emptyText);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        rowId = row_id;
        list = mList;
        dbType = type;
        this.emptyText = emptyText;
        params = parameters;

        if( adapterClassName == null ) {
            adapter = new BaseRecyclerAdapter(getActivity(), recyclerView, rowId, list, type, selectable, header, footer, parameters);
        }else{
            try {
                // The custom adapter needs a public constructor with exactly these types, boxed
                // Integer and Boolean included; on failure the trace is printed and adapter keeps
                // its previous value.
                Constructor ctor = Class.forName(adapterClassName).getConstructor(Context.class, BaseRecyclerView.class, Integer.class, ArrayList.class, Integer.class, Boolean.class, View.class, View.class, HashMap.class);
                adapter = (BaseRecyclerAdapter) ctor.newInstance(getActivity(), recyclerView, rowId, list, type, selectable, header, footer, parameters);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        // Carries the stored selection over to each new adapter.
        if (selected != null) {
            adapter.setSelected(selected);
        }

        Animation animation;
        if ( orientation == ORIENTATION_HORIZONTAL ) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_in);
        } else {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_in);
        }

        animation.setInterpolator(new LinearOutSlowInInterpolator());
        // Each cell starts 0.1 of the animation's duration after the previous column and row,
        // giving a staggered entrance.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, .1f, .1f);
        recyclerView.setLayoutAnimation(controller);

        recyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 1 takes a single cell, the other known types span the whole row
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        return columns;
                    case 1:
                        return 1;
                    case 2:
                        return columns;
                    case 3:
                        return columns;
                }
                // View types outside 0 to 3 end here with a span of -1.
                return -1;
            }
        });

        // Removing the previous listener keeps repeated initialize calls from stacking listeners
        // and delivering each click more than once.
        if (itemTouchListener != null) {
            recyclerView.removeOnItemTouchListener(itemTouchListener);
        }
        itemTouchListener = new RecyclerItemClickListener(getActivity(), recyclerView, this);
        recyclerView.addOnItemTouchListener(itemTouchListener);

        // When paging is off, a listener from an earlier call stays attached but does nothing,
        // since onLoadMore reads loadMore, now false.
        if (infiniteScroll) {
            if (recyclerEndlessScrollListener != null) {
                recyclerView.removeOnScrollListener(recyclerEndlessScrollListener);
            }
            recyclerEndlessScrollListener = new RecyclerEndlessScrollListener() {

                @Override
                public void onLoadMore(int current_page) {
                    // Requests the next page only with a listener set, the adapter not loading and
                    // more data expected, then shows the adapter's loading row.
                    if (eventListener != null && !adapter.isLoading && loadMore) {
                        eventListener.onInfiniteScroll(current_page);
                        adapter.showLoader();
                    }
                }

            };
            recyclerView.addOnScrollListener(recyclerEndlessScrollListener);
        }
    }

    /**
     * Needs a non-null page and an adapter from initialize. A page shorter than elementsPerPage
     * ends paging, e.g. 20 items with a page size of 50.
     */
    public void append(ArrayList newItems){
        if( newItems.size() < elementsPerPage ){
            loadMore = false;
            infiniteScroll = false;
        }

        adapter.hideLoader();
        list.addAll(newItems);
        // Start is computed after addAll: 50 existing plus 20 new gives size 70, so rows 50 to 69
        // are reported inserted.
        adapter.notifyItemRangeInserted(list.size() - newItems.size(), newItems.size());
    }

    public void hideRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void emptyList() {
    }

    @Override
    public void onItemClick(RecyclerView parent,final View v, int position) {
        // Rows rejected by isItemClick are ignored; accepted rows are selected and the listener
        // gets the position mapped by getRealPosition.
        if( adapter.isItemClick(position) ) {
            adapter.select(position);
            eventListener.onPrimaryPress(adapter.getRealPosition(position),v);
        }
    }

    @Override
    public void onItemSecondaryClick(RecyclerView parent, View v, int position) {
        if( adapter.isItemClick(position) ) {
            adapter.select(position);
            eventListener.onSecondaryPress(adapter.getRealPosition(position),v);
        }
    }

    @Override
    public void onItemLongClick(RecyclerView parent, final View v, int position) {
        // Unlike the other handlers, passes the adapter position unmapped, with no isItemClick
        // check and no selection change.
        eventListener.onLongPress(position,v);
    }

    public void hideInfiniteLoader() {
        if( adapter != null ) {
            adapter.hideLoader();
        }
    }

    /**
     * Looks the button up on every call; isFabVisible is stored before the null check so
     * initialize honours it later. When show is false the button is set GONE and hidden.
     */
    public void fab(View.OnClickListener listener, int resourceId, boolean show){
        fab =  (FloatingActionButton) coordinatorLayout.findViewById(R.id.fab);
        isFabVisible = show;

        if( fab == null ){
            return;
        }

        fab.setOnClickListener(listener);
        fab.setImageResource(resourceId);

        if( !show )
        {
            fab.setVisibility(View.GONE);
            fab.hide();
        }
    }

    public void fab(View.OnClickListener listener, int resourceId){
        fab(listener, resourceId, true);
    }

    public void fab(View.OnClickListener listener){
        fab(listener, R.drawable.ic_add_action);
    }

    /**
     * Leaves isFabVisible unchanged, unlike hideFab.
     */
    public void showFab(){
        if( fab != null ){
            fab.show();
        }
    }

    public void hideFab(){
        // Clearing the flag stops the next initialize from showing the button again.
        isFabVisible = false;
        if( fab != null ){
            fab.setVisibility(View.GONE);
        }
    }
}
