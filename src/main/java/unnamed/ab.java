package unnamed;

/**
 * Bound reference to VodViewModel.setSearchQuery(text).
 */
public final class ab extends g12 implements h02 {
    public ab(VodViewModel viewModel) {
        super(1, viewModel, BrowseViewModel.class, "setSearchQuery", "setSearchQuery(Ljava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(Object text) {
        ((VodViewModel) this.m).setSearchQuery((String) text);
        return j27.a;
    }
}
