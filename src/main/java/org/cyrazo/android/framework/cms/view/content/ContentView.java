package org.cyrazo.android.framework.cms.view.content;

import android.content.Context;
import android.widget.LinearLayout;

import org.cyrazo.android.framework.cms.model.content.Content;

/**
 * Base view of one content block in the editor list. Touches are left to the list, which detects
 * taps, long presses and drags itself.
 */
public abstract class ContentView extends LinearLayout {
    public Content content;

    public ContentView(Context context, Content content) {
        super(context);
        this.content = content;
        setOrientation(LinearLayout.VERTICAL);
    }

    public Content getContent() {
        return content;
    }

    /**
     * Wires the listener the subclass understands (text views take the IME and action mode
     * callbacks); the others ignore it.
     */
    public abstract void initializeListeners(Object listener);
}
