// Replacement for ActionBar-PullToRefresh's options (uk.co.senab.actionbarpulltorefresh.library.Options), as
// BasePullToRefreshListActivity builds them: Options.create().headerLayout(layout).build(). The header
// layout is shown at the top while a refresh runs.
package uk.co.senab.actionbarpulltorefresh.library;

public class Options {
    private final int headerLayout;

    private Options(int headerLayout) {
        this.headerLayout = headerLayout;
    }

    public static Builder create() {
        return new Builder();
    }

    public int getHeaderLayout() {
        return headerLayout;
    }

    public static class Builder {
        private int mHeaderLayout;

        public Builder headerLayout(int layoutId) {
            mHeaderLayout = layoutId;
            return this;
        }

        public Options build() {
            return new Options(mHeaderLayout);
        }
    }
}
