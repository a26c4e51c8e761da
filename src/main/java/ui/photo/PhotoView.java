/*
 * Contract a photo screen fulfils for its presenter: show a policy, refresh or open photos, handle
 * permission requests and denials, confirm deletion, open a chooser or app settings, and exit.
 */
package ui.photo;

import android.content.Intent;

import java.util.List;

import ru.syredex.android.common.entities.Policy;

import app.base2.BaseView;

public interface PhotoView extends BaseView {
  void showPolicy(Policy policy);

  void updatePhotos(List<Object> list);

  void openPhotos(List<String> list, int position);

  void requestPermission();

  void showDeleteDialog();

  void showPhotoMenu(long id);

  void exit();

  void showPermissionDeniedError();

  void openChooser(Intent intent);

  void openAppSettings();

  void showPermissionDeniedDialog();
}
