/*
 * Non-instantiable holder for one integer view id constant.
 */
package viewtree.ids;

public final class ViewModelIds {

    private ViewModelIds() {
    }

    public static final class Ids {

        public static final int view_tree_view_model_store_owner;

        private Ids() {
        }

        static {
            // Set in a static block, so callers read it at runtime instead of inlining it.
            view_tree_view_model_store_owner = 2131363027;
        }
    }
}
