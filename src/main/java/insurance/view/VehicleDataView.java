package insurance.view;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.base2.BaseView;
import app.vehicle.LicensePlate;

import ru.syredex.android.common.entities.Organization;
import ru.syredex.android.common.entities.Sts;
import ru.syredex.android.profile.entities.Dc;
import ru.syredex.android.profile.entities.Pts;
import ru.syredex.android.profile.entities.Transport;

public interface VehicleDataView extends BaseView{
    void showTransportCategory(@StringRes int categoryId);

    void showTransport(Transport transport);

    void showStsId(long stsId);

    void showTitle(@NonNull String title);

    /**
     * Raw List: the element type is not checked by the compiler.
     */
    void showItems(@NonNull List items);

    void setButtonEnabled(boolean enabled);

    void showVehicleId(long id);

    void closeScreen();

    void showAlert(boolean hasIcon, @Nullable String title, @Nullable String message);

    void showMessage(@NonNull String title, @NonNull String message);

    void showEmptyState();

    void showSts(@Nullable Sts sts);

    void refreshData();

    /**
     * viewObjectId is a primitive long, so it always has a value whatever its annotation.
     */
    void showDeleteItem(@Nullable String item, @NonNull long viewObjectId);

    void setEditable(boolean editable);

    void showPts(@Nullable Pts pts);

    /**
     * position may be null; carIsAliveId is a primitive int and cannot be.
     */
    void showPosition(@Nullable Integer position, @NonNull int carIsAliveId);

    void showNumber(String number);

    void showOrganizationId(long id);

    void showDcId(long id);

    void showOwnerId(long id);

    void showOrganization(@Nullable Organization organization);

    void showDc(@Nullable Dc dc);

    void showTransportId(long transportId);

    /**
     * Each of the three driver values may be null independently.
     */
    void showDriverInfo(@Nullable String driverLicenseSeries, @Nullable String noDriverLicense, @Nullable String driverInn);

    void showHint(String hint);

    void showTag(@Nullable String tag);

    void showDataDialog(LicensePlate.VehicleCategory vehicleCategory);

    /**
     * position is a primitive long, but id is boxed and may be null.
     */
    void showTransportDetails(long position, Long id, @Nullable String tag);

    void showSelectedIndex(@NonNull int index);

    void showStatus(@NonNull String status);
}
