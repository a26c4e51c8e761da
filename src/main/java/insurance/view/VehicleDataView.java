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
    void setSpinnerSelection(@StringRes int position);

    void fillTransport(Transport transport);

    void openEditSts(long stsId);

    void openDeepLink(@NonNull String deeplink);

    /**
     * Raw List: the element type is not checked by the compiler.
     */
    void showPolicyItems(@NonNull List items);

    void showDuplicateStsNumberDot(boolean visible);

    void openAddDc(long transportId);

    void exit();

    void showErrorView(boolean isVisible, @Nullable String title, @Nullable String message);

    void showPayScreen(@NonNull String action, @NonNull String eventClick);

    void showSpinner();

    void showSts(@Nullable Sts sts);

    void hideKeyboard();

    /**
     * policyId is a primitive long, so it always has a value whatever its annotation.
     */
    void openPolicyInfo(@Nullable String vehiclePlate, @NonNull long policyId);

    void setVisibleSaveButton(boolean visible);

    void showPts(@Nullable Pts pts);

    /**
     * iconRes may be null; titleRes is a primitive int and cannot be.
     */
    void showSingleTitle(@Nullable Integer iconRes, @NonNull int titleRes);

    void openAddPolicy(String vehiclePlate);

    void openAddSts(long transportId);

    void openEditDc(long id);

    void openEditPts(long id);

    void showOrganization(@Nullable Organization organization);

    void showDc(@Nullable Dc dc);

    void openAddPts(long transportId);

    /**
     * Each of the three values may be null independently.
     */
    void showPhoto(@Nullable String photoFilePath, @Nullable String previewUrl, @Nullable String downloadUrl);

    void showDeleteDialog(String name);

    void openWebUrl(@Nullable String url);

    void changeGrzSelectedType(LicensePlate.VehicleCategory vehicleCategory);

    /**
     * transportId is a primitive long, but organizationId is boxed and may be null.
     */
    void showMoreDialog(long transportId, Long organizationId, @Nullable String transportName);

    void initToolbarMenu(@NonNull int menuRes);

    void openMainScreen(@NonNull String tag);
}
