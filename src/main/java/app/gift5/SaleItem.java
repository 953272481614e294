/*
 * Pairs a sale id with a display name; equals and hashCode use only the sale id, so two items with
 * the same id but different names count as equal.
 */
package app.gift5;

import java.util.Objects;

public class SaleItem {
    public int saleId;
    public String name;

    public SaleItem(int saleId, String name) {
        this.saleId = saleId;
        this.name = name;
    }

    public SaleItem(int saleId) {
        this.saleId = saleId;
    }


    public boolean matchesSaleId(int giftSaleId) {
        return saleId == giftSaleId;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        SaleItem saleItem = (SaleItem) obj;
        return saleId == saleItem.saleId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(saleId);
    }
}
