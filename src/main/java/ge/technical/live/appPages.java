package ge.technical.live;

/**
 * One page of the app grid, named by its page number.
 */
public class appPages {
    /**
     * Compared with appItems.getPageName() to pick the entries of this page.
     */
    int Name;

    public int getName() {
        return Name;
    }

    public void setName(int name) {
        Name = name;
    }
}
