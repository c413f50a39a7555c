/*
 * Base node for an expandable tree: each node holds its children and an expand flag. The Companion
 * walks the tree from a node and counts how many descendants are currently visible below it.
 */
package com.zenverio.goms.kmg.model.json;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public class TreeViewModel {
    /**
     * Single shared instance through which the counting helpers are called.
     */
    public static final Companion Companion = new Companion(null);
    private ArrayList<? extends TreeViewModel> children;
    private boolean expand;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Ignores its marker argument and delegates to the private constructor.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Pre-order walk: adds the node, then recurses only if it is expanded, so an expanded
         * child under a collapsed parent stays hidden. The tree must not contain a cycle, or the
         * recursion never ends.
         */
        private final void addVisibleNodes(TreeViewModel model, ArrayList<TreeViewModel> list) {
            list.add(model);
            if (model.getExpand()) {
                ArrayList<? extends TreeViewModel> children = model.getChildren();
                if (children != null) {
                    for (TreeViewModel child : children) {
                        addVisibleNodes(child, list);
                    }
                }
            }
        }

        public final int getChildCountForHide(TreeViewModel item) {
            ArrayList<TreeViewModel> list = new ArrayList<>();
            addVisibleNodes(item, list);
            // Subtracts the item itself. Example: an expanded root with two children, one expanded
            // with three children, collects 1 + 2 + 3 = 6 nodes and returns 5; a collapsed item
            // returns 0.
            return list.size() - 1;
        }
    }

    public ArrayList<? extends TreeViewModel> getChildren() {
        return this.children;
    }

    public final boolean getExpand() {
        return this.expand;
    }

    public void setChildren(ArrayList<? extends TreeViewModel> children) {
        this.children = children;
    }

    public final void setExpand(boolean expand) {
        this.expand = expand;
    }
}
