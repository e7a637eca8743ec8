package unnamed;

import com.melvavio.nbport.common.enums.InvoiceStatus;

/**
 * 发票相关的取值转换：金额字符串转数值，发票状态转列表行类型
 */
public class InvoiceStatusMapper {

    /**
     * "12.5" gives 12.5; null, empty or unparsable text gives 0.
     */
    public static float toFloat(String amount) {
        if (amount == null || amount.trim().isEmpty()) {
            return 0F;
        }
        try {
            return Float.parseFloat(amount.trim());
        } catch (NumberFormatException e) {
            return 0F;
        }
    }

    /**
     * The position of the status in InvoiceStatus (All 0, UnApply 1, Applying 2, Applyed 3, InvalidApply 4);
     * an unknown status gives 0.
     */
    public static int toViewType(String status) {
        for (InvoiceStatus s : InvoiceStatus.values()) {
            if (s.value.equals(status)) {
                return s.ordinal();
            }
        }
        return 0;
    }
}
