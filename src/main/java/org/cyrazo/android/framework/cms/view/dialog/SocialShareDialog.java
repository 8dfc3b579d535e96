/*
 * Lets the user write a share message, pick saved social accounts and then choose to share, use
 * native sharing or close. onAttach requires the activity to implement OnShareMessageListener, and
 * newInstance with onCreate carries the title, link, content and image. onCreateDialog builds the
 * form, a live character counter and a horizontal account list filled by loadAccounts. Tapping an
 * account toggles it in selectedAccounts, while the trailing ADD entry opens SocialAccountLogin,
 * after which onActivityResult reloads the list. The buttons only report MESSAGE_* codes, and the
 * caller then reads getMessage and getSelectedAccounts.
 */
package org.cyrazo.android.framework.cms.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.activity.SocialAccountLogin;
import org.cyrazo.android.framework.cms.db.SocialDbHelper;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.cms.view.adapter.SocialShareRecyclerAdapter;
import org.cyrazo.android.framework.view.widget.recycler.RecyclerItemClickListener;

public class SocialShareDialog extends DialogFragment implements View.OnClickListener, RecyclerItemClickListener.OnItemClickListener {

	/**
	 * The list backing the recycler, rebuilt by every loadAccounts call, with an ADD placeholder
	 * always as its last entry.
	 */
	private ArrayList<SocialAccount> accounts;
	/**
	 * Kept across reloads, so contains and remove rely on SocialAccount equality. A reloaded
	 * account counts as selected only if it equals the stored object.
	 */
	private ArrayList<SocialAccount> selectedAccounts = new ArrayList<SocialAccount>();
	String title, link, content, image;
	ViewGroup root;
	RecyclerView socialRecycler;
	private SocialShareRecyclerAdapter adapter;
	private RecyclerItemClickListener itemTouchListener;
	private TextView titleView, contentView, counterView;
	private ImageView imageView;
	public OnShareMessageListener onShareMessaListener;
	LinearLayout emptyView;
	private EditText messageView;

    public interface OnShareMessageListener {
        public void onShareMessage(int type);
    }

    /**
     * Codes passed to onShareMessage: close, share to the selected accounts, or native sharing.
     */
    public static final int MESSAGE_CLOSE = 0;
    public static final int MESSAGE_SHARE = 1;
    public static final int MESSAGE_NATIVE = 2;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement OnShareMessageListener.
		onShareMessaListener = (OnShareMessageListener) activity;
	}

	public static SocialShareDialog newInstance(String title, String link, String content, String image) {
		SocialShareDialog frag = new SocialShareDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("link", link);
		args.putString("content", content);
		args.putString("image", image);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getArguments().getString("title");
        link = getArguments().getString("link");
		content = getArguments().getString("content");
		image = getArguments().getString("image");
	}

    @Override
    public void onItemClick(RecyclerView parent, View v, int position) {
        // The position indexes accounts, the same list the adapter shows.
        final SocialAccount account = accounts.get(position);
        if (!account.getType().equals("ADD")) {
            if (selectedAccounts.contains(account)) {
                selectedAccounts.remove(account);
                // The checkmark is toggled on the tapped row view itself, alongside the change to
                // selectedAccounts.
                v.findViewById(R.id.selected).setVisibility(View.GONE);
            }
            else {
                selectedAccounts.add(account);
                v.findViewById(R.id.selected).setVisibility(View.VISIBLE);
            }
        }
        else {
            Intent intent = new Intent(getActivity(), SocialAccountLogin.class);
            intent.putExtra("SocialShare", "value");
            // Started from the activity with request code 9, so the result reaches the activity
            // first, and this fragment's onActivityResult runs only if the activity forwards it.
            getActivity().startActivityForResult(intent, 9);
        }
    }

    @Override
    public void onItemLongClick(RecyclerView parent, View v, int position) {

    }

    @Override
    public void onItemSecondaryClick(RecyclerView parent, View v, int position) {

    }

    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
    {
		// Build the dialog and set up the button click handlers
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
		LayoutInflater inflater = (LayoutInflater)this.getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		root = (ViewGroup)inflater.inflate(R.layout.dialog_social_share, null);
        messageView = (EditText) root.findViewById(R.id.text);
        // The message starts as the link alone.
        messageView.setText(link);
        counterView = (TextView) root.findViewById(R.id.counter);
        // Set by hand because the watcher is added after setText. 23 is what afterTextChanged
        // gives for a message that is a single URL.
        counterView.setText("23");
        messageView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count starts from the raw length, so removed commas and semicolons still
                // count. Only the tokens lose them, so a trailing comma does not stop a URL from
                // parsing.
                String text = s.toString();
                int count = s.length();
                text = text.replace(",", "").replace(";", "");
                StringTokenizer st = new StringTokenizer(text, " ");
                // Every URL in the message counts as 23 characters
                while(st.hasMoreElements()){
                    String next = (String)st.nextElement();
                    try{
                        // java.net.URL throws for unknown protocols or malformed text, and such
                        // tokens keep their real length.
                        new URL(next) ;
                        // Example: a 40-character URL in a 50-character message gives 50 + 23 - 40
                        // = 33.
                        count += 23 - next.length();
                    }
                    catch(Exception ex){

                    }
                }
                counterView.setText(Integer.toString(count));
            }
        });
        titleView = (TextView) root.findViewById(R.id.articleTitle);
        titleView.setText(title);
        contentView = (TextView) root.findViewById(R.id.articleContent);
        contentView.setText(content);
        imageView = (ImageView) root.findViewById(R.id.image);
        emptyView = (LinearLayout) root.findViewById(R.id.empty);
        // The preview image loads only for a non-null, non-empty address, and otherwise the
        // layout's image stays.
        if (image!=null && !image.equals(""))
		    Picasso.with(root.getContext()).load(image).into(imageView);
		socialRecycler = (RecyclerView) root.findViewById(R.id.social);
		// Item taps on the account list come back to onItemClick in this fragment.
		itemTouchListener = new RecyclerItemClickListener(getActivity(), socialRecycler, this);
		socialRecycler.addOnItemTouchListener(itemTouchListener);
		loadAccounts();
		builder.setView(root);
		builder.setTitle(R.string.social_share_title);
		// Null listeners here, because the real handlers are installed in onShow.
		builder.setPositiveButton(getActivity().getString(R.string.social_share_joooid), null);
		builder.setNeutralButton(getActivity().getString(R.string.social_share_android), null);
		builder.setNegativeButton(getActivity().getString(android.R.string.cancel), null);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
		        @Override
		        public void onShow(DialogInterface dialogInterface) {
		            // Replacing the button click listeners after show removes AlertDialog's
		            // default dismiss, so no button closes the dialog by itself, and the listener
		            // decides.
		            Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		            positive.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onShareMessaListener.onShareMessage(MESSAGE_SHARE);
                        }
		            });
                    Button cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    cancel.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onShareMessaListener.onShareMessage(MESSAGE_CLOSE);
                        }
                    });
                    Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                    neutralButton.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onShareMessaListener.onShareMessage(MESSAGE_NATIVE);
                        }
                    });
		        }
		    });
		return dialog;
    }

	@Override
	public void onClick(View v) {
	}

	/**
	 * Reads accounts from the database, drops types this dialog does not share to, and appends the
	 * ADD entry. If an SQLException occurs, only a stack trace is printed and the list is not
	 * rebuilt.
	 */
	public void loadAccounts() {
		try {
			accounts = SocialDbHelper.getAccounts(getActivity());
			for (Iterator<SocialAccount> it = accounts.iterator(); it.hasNext();) {
				SocialAccount a = it.next();
				if (a.getType().equals("PICASA")) it.remove();
				else if (a.getType().equals("YOUTUBE")) it.remove();
				else if (a.getType().equals("FLICKR")) it.remove();
				else if (a.getType().equals("INSTAGRAM")) it.remove();
				else if (a.getType().equals("TUMBLR")) it.remove();
			}
			SocialAccount account = new SocialAccount();
			account.setType("ADD");
			accounts.add(account);
			// A size above 1 means at least one real account sits before ADD, so the empty hint is
			// hidden.
			if (accounts.size()>1) emptyView.setVisibility(View.GONE);
			else emptyView.setVisibility(View.VISIBLE);
			// A new adapter is set on each load, so rows show the reloaded list.
			adapter = new SocialShareRecyclerAdapter(getActivity(), accounts);
			LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		  	llm.setOrientation(LinearLayoutManager.HORIZONTAL);
		    socialRecycler.setLayoutManager(llm);
		    socialRecycler.setAdapter(adapter);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads so an account linked through SocialAccountLogin appears in the list.
		loadAccounts();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
        // The listener gets MESSAGE_CLOSE whenever the dialog goes away, including after the
        // cancel button has already sent it, if the caller then dismisses.
        onShareMessaListener.onShareMessage(MESSAGE_CLOSE);
	}

    public String getMessage() {
        return messageView.getText().toString();
    }

    /**
     * Returns the field itself, so changes the caller makes affect the dialog's selection.
     */
    public ArrayList<SocialAccount> getSelectedAccounts() {
	    return selectedAccounts;
    }

}
