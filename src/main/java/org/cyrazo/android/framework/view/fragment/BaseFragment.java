/*
 * Inflates the layout named by layoutId, wires an optional toolbar with its menu and search view,
 * and shows or hides a loading overlay. Layout and menu ids come from XML attributes in onInflate
 * or from subclasses. onCreateView inflates the layout, then sets up the toolbar and looks up the
 * overlay, so the toolbar, menu and loader methods only work after it has run. Toolbar clicks,
 * search submits and async results reach empty hook methods that subclasses override, while
 * toolbar clicks and remote calls also go to the hosting BaseFragmentActivity. Fields are saved in
 * onSaveInstanceState and restored in onCreate through Util.Reflection.
 */
package org.cyrazo.android.framework.view.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.rest.BaseClient;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.view.element.ElementView;

public abstract class BaseFragment extends Fragment implements SearchView.OnQueryTextListener{

	public BaseClient restClient;
	public View layout;
	public String name = "";
	private Toolbar toolbar;
	/**
	 * -1 marks "not set": setLayout warns on it, and createToolbar inflates toolbarMenuId only
	 * when it is positive.
	 */
	public int layoutId = -1;
	public Integer toolbarMenuId = -1;
	public ViewGroup loaderOverlay;
	public ImageView progress;
	
	private MenuItem searchMenuItem;
	private SearchView searchView;
	
	private String toolbarTitle = "";

	@Override
	public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
		super.onInflate(context, attrs, savedInstanceState);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseFragment);
		// getResourceId returns the default, here the current layoutId, when the attribute is
		// missing. Only a positive id is stored, so a subclass's preset value survives a missing
		// attribute.
		int layout = a.getResourceId(R.styleable.BaseFragment_BaseFragment_layout, layoutId);
		if(layout > 0){
			this.layoutId = layout;
		}
		int menu = a.getResourceId(R.styleable.BaseFragment_BaseFragment_menu, toolbarMenuId);
		if(menu > 0){
			this.toolbarMenuId = menu;
		}
		// Hands the TypedArray back to the system, so it must come after the last read.
		a.recycle();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			// Restoring in onCreate, before onCreateView, makes the restored fields available
			// while the view is built.
			Util.Reflection.restoreInstanceState(savedInstanceState, this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			super.onCreateView(inflater, container, savedInstanceState);
			// Must come first: createToolbar and the overlay lookup both search the layout field
			// this fills.
			setLayout(layoutId, inflater);
			createToolbar();
			loaderOverlay = ((ViewGroup)layout.findViewById(R.id.progress_overlay));
			if(loaderOverlay != null){
				progress = (ImageView) loaderOverlay.findViewById(R.id.progress);
				// The progress drawable is cast to Animatable, so that ImageView needs an animated
				// drawable, and it starts spinning as soon as the view exists.
				Animatable anim = (Animatable) ((ImageView)layout.findViewById(R.id.progress)).getDrawable();
				anim.start();
			}
			return layout;
	}
	
	/**
	 * Caches the toolbar on first lookup and returns null until onCreateView has set layout.
	 */
	public Toolbar	getToolbarView(){
		if(layout == null){
			return null;
		}
		if(toolbar != null){
			return toolbar;
		}
		toolbar = (Toolbar)layout.findViewById(R.id.fragment_toolbar);
		return toolbar;
	}
	
	public void setToolbarTitle(String title){
		// The title is kept even without a toolbar, so updateToolbarTitle can apply it once the
		// toolbar exists.
		this.toolbarTitle = title;
		if(toolbar == null ){
			return;
		}
		toolbar.setTitle(toolbarTitle);
	}
	
	public String getToolbarTitle(){
		return this.toolbarTitle;
	}
	
	public void updateToolbarTitle(){
		if(toolbar == null ){
			return;
		}
		toolbar.setTitle(toolbarTitle);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	public void createToolbar(){		
		Toolbar toolbar = (Toolbar) layout.findViewById(R.id.fragment_toolbar);
		if(toolbar != null){
			toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					// The fragment hook runs before the activity is told, along with this
					// fragment's name. Returning true marks the click as handled, and the host
					// must be a BaseFragmentActivity or the cast throws.
					onToolbarClicked(item.getItemId());
					((BaseFragmentActivity)getActivity()).onToolbarClicked(item.getItemId(), BaseFragment.this.getName());
					return true;
				}
			});
			if(toolbarMenuId > 0){
				toolbar.inflateMenu(toolbarMenuId);
				// Search is wired only when the inflated menu holds toolbar_search_view, whose
				// action view must be a support SearchView.
				if(toolbar.getMenu().findItem(R.id.toolbar_search_view) != null){
					searchMenuItem = toolbar.getMenu().findItem(R.id.toolbar_search_view);
					searchView = (SearchView) searchMenuItem.getActionView();
					searchView.setOnQueryTextListener(this);
				}
			}
			this.toolbar = toolbar;
		}
	}
	
	public void setLayout(Integer layoutId, LayoutInflater inflater){
		// This checks the field, not the argument, and only prints a stack trace, so inflating
		// still goes ahead with -1.
		if(this.layoutId == -1){
			new Exception("No layoutId defined in fragment:"+this.getName()+". If its' a manually defined fragment please define layoutId in onCreate view; this.layoutId = R.layout.dummy").printStackTrace();
		}	
		// A null parent means the root's layout_* attributes are not resolved against the
		// container.
		layout = inflater.inflate(layoutId, null);
		this.layoutId = layoutId;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	protected BaseFragment getThis(){
		return this;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    Util.Reflection.saveInstanceState(outState, this);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		onToolbarSearchSubmit(query);
		// Returning false lets the SearchView's default submit handling run after the hook.
		return false;
	}
	
	public void onToolbarSearchSubmit(String query){}
		
	public void onBackPressed(){}
	
	public void onAsyncTaskFinished(Object result, String ref, String outcome){
		// Results are routed to onAsyncTask keyed by ref, and outcome is not passed on.
		onAsyncTask(ref, result);
	}
	
	public void refresh(){}
	
	public void emptyList(){}
	
	public void setParameters(Object... params){}
	
	public void asyncTask(BaseRemoteCall rc) {
		// The call carries this fragment's tag as its ref. When Util.Env.checkConnection reports
		// no connection, the call is simply not sent.
		rc.setRef(this.getTag());
		Bundle data = new Bundle();
		data.putSerializable("remoteCall", rc);
		if(Util.Env.checkConnection(getActivity())){
			((BaseFragmentActivity)getActivity()).asyncTask(rc);
		}
		return;
	}
	
	public void onAsyncTask(String tag, Object response){}
	
	public ElementView getElement(String tag){
		// Returns null both when no view has the tag and when the found view is not an
		// ElementView.
		View foundView = layout.findViewWithTag(tag);
		if(foundView instanceof ElementView){
			return (ElementView) foundView;
		}
		return null;
	}
	
	public void onToolbarClicked(Integer id){}
	
	public MenuItem getMenuItem(int id){
		Toolbar tb = this.getToolbarView();
		if(tb == null){
			return null;
		}
		Menu menu = tb.getMenu();
		if(menu == null){
			return null;
		}
		MenuItem mi = menu.findItem(id);
		if(mi != null){
			return mi;
		}
		return null;
	}
	
	public void showMenuItem(int id){
		MenuItem mi = getMenuItem(id);
		if(mi == null){
			return;
		}
		mi.setVisible(true);
	}
	
	public void hideMenuItem(int id){
		MenuItem mi = getMenuItem(id);
		if(mi == null){
			return;
		}
		mi.setVisible(false);
	}
	
	public void showLoader(){
		if(loaderOverlay != null){
			loaderOverlay.setVisibility(View.VISIBLE);
			// Fades in from transparent over 200 ms, and setFillAfter keeps the final alpha once
			// the animation ends.
			AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setDuration(200);
			anim.setStartOffset(0);
			anim.setFillAfter(true);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			loaderOverlay.startAnimation(anim);
		}
	}
	
	public void hideLoader(){
		if(loaderOverlay != null){
			AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
			anim.setDuration(200);
			anim.setStartOffset(0);
			anim.setFillAfter(true);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
	
				@Override
				public void onAnimationRepeat(Animation animation) {}
	
				@Override
				public void onAnimationEnd(Animation animation) {
					loaderOverlay.setVisibility(View.GONE);
				}
			});
			loaderOverlay.startAnimation(anim);
		}
	}
	
	public BaseFragmentActivity getBaseActivity(){
		return (BaseFragmentActivity)getActivity();
	}
	
	public boolean checkResponseError(Object object){
		// Delegates to the host activity, so this throws when the fragment is detached, because
		// getActivity then returns null.
		return ((BaseFragmentActivity)getActivity()).checkResponseError(object);
	}
}
