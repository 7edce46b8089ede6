/*
 * Carries a page name, set before the event is posted.
 */
package common.lib.core.event;

/**
 * Tells the app's pages which page to show.
 */
public class PageEvent {

    private String page;

    public void setPage(String page) {
        this.page = page;
    }
}
