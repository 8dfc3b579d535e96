/*
 * Shows a single-column list the user can reorder by dragging, through an ItemTouchHelper driven
 * by SimpleItemTouchHelperCallback around a BaseRecyclerOrderingAdapter. init reads swipe refresh,
 * orientation and a decorator class from XML, onCreateView builds the views from them, and
 * initialize builds the adapter and drag helper for a list. The adapter receives this fragment as
 * its OnStartDragListener, so drag starts return through onStartDrag into the helper. When the
 * view is recreated with saved state and a cached rowId, onCreateView replays initialize with the
 * cached list and settings.
 */
package org.cyrazo.android.framework.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.util.actionmessage.ActionMessageContainer;
import org.cyrazo.android.framework.view.adapter.BaseRecyclerOrderingAdapter;
import org.cyrazo.android.framework.view.util.OnStartDragListener;
import org.cyrazo.android.framework.view.util.SimpleItemTouchHelperCallback;
import org.cyrazo.android.framework.view.widget.recycler.BaseRecyclerView;

public class BaseOrderListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, OnStartDragListener, ActionMessageContainer {

    /**
     * Only onSwipeRefresh is called from this class.
     */
    public interface OnListEventListener {
        public void onSwipeRefresh();

        public void onPrimaryPress(int position, View view);

        public void onSecondaryPress(int position, View view);

        public void onLongPress(int position, View view);
    }

    OnListEventListener eventListener;

    public static final int ORIENTATION_HORIZONTAL = 1;
    public static final int ORIENTATION_VERTICAL = 2;

    public BaseRecyclerView recyclerView;
    public BaseRecyclerOrderingAdapter adapter = null;
    /**
     * Created in initialize; onStartDrag depends on it.
     */
    private ItemTouchHelper mItemTouchHelper;

    public SwipeRefreshLayout swipeRefreshLayout;

    public RecyclerView.ItemDecoration decorator = null;

    TextView emptyView;
    FloatingActionButton fab;
    public CoordinatorLayout coordinatorLayout;
    RelativeLayout overlay;

    @Retain
    ArrayList list;

    @Retain
    Integer rowId;
    @Retain
    Integer dbType;
    @Retain
    String emptyText;
    @Retain
    HashMap<Integer, Object> params;

    @Retain
    boolean swipeRefresh = false;
    @Retain
    String decoratorClassName = null;
    @Retain
    boolean isFabVisible = false;

    /**
     * Stays null unless init ran, which onCreateView checks for.
     */
    Integer orientation;

    public void setListEventListener(OnListEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public Integer getActionMessageView() {
        return R.id.list_coordinator;
    }

    /**
     * Both overloads call init, so attributes are read whichever one the host invokes.
     */
    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);

        init(activity, attrs, savedInstanceState);
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);

        init(context, attrs, savedInstanceState);
    }

    public void init(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        if( layoutId < 0){
            layoutId = R.layout.fragment_recycler_list;
        }
        // Shares the BaseListFragment styleable but reads only swipe refresh, orientation and
        // decorator; columns, header, footer and adapter attributes have no effect here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseListFragment);

        swipeRefresh = a.getBoolean(R.styleable.BaseListFragment_BaseListFragment_swipe_refresh, false);
        orientation = a.getInteger(R.styleable.BaseListFragment_BaseListFragment_orientation, ORIENTATION_VERTICAL);
        String decoratorName = a.getString(R.styleable.BaseListFragment_BaseListFragment_decorator);
        if( decoratorName != null ){
            decoratorClassName = decoratorName;
        }
        a.recycle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layout = super.onCreateView(inflater, container, savedInstanceState);

        coordinatorLayout = (CoordinatorLayout) layout.findViewById(R.id.list_coordinator);
        recyclerView = (BaseRecyclerView) layout.findViewById(R.id.generic_recycler_list);
        swipeRefreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipe_refresh_layout);
        overlay = (RelativeLayout) layout.findViewById(R.id.progress_overlay);

        if( swipeRefreshLayout != null ){
            if( !swipeRefresh ) {
                swipeRefreshLayout.setEnabled(false);
            }else {
                swipeRefreshLayout.setOnRefreshListener(this);
                swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.primary),
                        ContextCompat.getColor(getActivity(), R.color.accent));
            }
        }

        GridLayoutManager layoutManager;
        // One span, so rows form a plain list rather than a grid.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        if( orientation != null && orientation == ORIENTATION_HORIZONTAL ){
            layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        }else{
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Needs a public Context constructor; on failure the trace is printed and no decoration is
        // added.
        if( decoratorClassName != null ) {
            try {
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

        // rowId is only cached by a non-empty initialize call, so this replays the last list
        // shown; otherwise the view stays as set up above.
        if( savedInstanceState != null && rowId != null ){
            initialize(list, rowId, dbType, emptyText, params);
        }

        return layout;
    }

    @Override
    public void onRefresh() {
        eventListener.onSwipeRefresh();
    }
    
    /**
     * Requires onCreateView to have run, since emptyView and recyclerView are used without null
     * checks.
     */
    public void initialize(ArrayList mlist, int row_id, int type, String emptyText, HashMap<Integer, Object> params) {
        if( fab != null && isFabVisible ) {
            fab.show();
        }

        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // Set before the empty check so the text is already in place when later removals reveal
        // the empty view.
        emptyView.setText(emptyText);
        // An empty or null list returns without caching anything, so onCreateView will not replay
        // it.
        if (mlist == null || (mlist != null && mlist.size() == 0)) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        // Cache parameters
        rowId = row_id;
        list = mlist;
        dbType = type;
        this.emptyText = emptyText;
        this.params = params;

        adapter = new BaseRecyclerOrderingAdapter(getActivity(), row_id, list, type, params, this);

        // Keeps the empty view in step with the data: it appears when removals leave zero items,
        // and any insertion hides it and shows the list again.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                if ( recyclerView.getAdapter().getItemCount() == 0 && emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });

        recyclerView.setAdapter(adapter);

        // The callback gets the adapter, and attaching the helper to the recycler lets onStartDrag
        // begin drags on its rows.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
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
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Looks the button up on every call and stores show before the null check so initialize can
     * honour it; show false sets GONE and hides.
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

    public void showFab(){
        if( fab != null ){
            fab.show();
        }
    }

    /**
     * Leaves isFabVisible as is, so a later initialize may show the button again.
     */
    public void hideFab(){
        if( fab != null ){
            fab.setVisibility(View.GONE);
        }
    }
}
