package uininfo;

import androidx.annotation.Nullable;

import ru.syredex.android.common.entities.DebtType;
import ru.syredex.android.uin.entity.UinInfoNumberData;

/**
 * Result of a UIN lookup, filled in step by step by UinInfoRepository: the kind of debt, the id of
 * the stored fine, order or tax, whether it is still unpaid, and the new document found in the
 * profile of the response (numberData).
 */
public class UinInfoData {

    private final DebtType debtType;
    @Nullable
    private Long fineId;
    @Nullable
    private Long orderId;
    @Nullable
    private Long taxId;
    private boolean isNotPaid;
    private boolean isIpFssp;
    @Nullable
    private UinInfoNumberData numberData;

    public UinInfoData(DebtType debtType) {
        this.debtType = debtType;
    }

    public DebtType getDebtType() {
        return debtType;
    }

    @Nullable
    public Long getFineId() {
        return fineId;
    }

    public void setFineId(@Nullable Long fineId) {
        this.fineId = fineId;
    }

    @Nullable
    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(@Nullable Long orderId) {
        this.orderId = orderId;
    }

    @Nullable
    public Long getTaxId() {
        return taxId;
    }

    public void setTaxId(@Nullable Long taxId) {
        this.taxId = taxId;
    }

    public boolean isNotPaid() {
        return isNotPaid;
    }

    public void setIsNotPaid(boolean isNotPaid) {
        this.isNotPaid = isNotPaid;
    }

    public boolean isIpFssp() {
        return isIpFssp;
    }

    public void setIsIpFssp(boolean isIpFssp) {
        this.isIpFssp = isIpFssp;
    }

    /**
     * A debt that is still unpaid is new to the user and opens the prepay screen; a paid one opens
     * the paid screen.
     */
    public boolean isNew() {
        return isNotPaid;
    }

    @Nullable
    public UinInfoNumberData numberData() {
        return numberData;
    }

    @Nullable
    public UinInfoNumberData getNumberData() {
        return numberData;
    }

    public void setData(@Nullable UinInfoNumberData numberData) {
        this.numberData = numberData;
    }
}
