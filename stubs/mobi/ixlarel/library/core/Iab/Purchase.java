// Replaces the maker's purchase record.
package mobi.ixlarel.library.core.Iab;

public class Purchase {

    private final String _sku;

    public Purchase(String sku) {
        _sku = sku;
    }

    public String getSku() {
        return _sku;
    }
}
