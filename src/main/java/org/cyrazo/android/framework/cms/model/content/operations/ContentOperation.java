/*
 * Defines operations that receive a content list through setContentList and then run on it through
 * execute.
 */
package org.cyrazo.android.framework.cms.model.content.operations;

import java.util.List;

import org.cyrazo.android.framework.cms.model.content.Content;

public interface ContentOperation {

    void execute();

    void setContentList(List<Content> contentList);
}
