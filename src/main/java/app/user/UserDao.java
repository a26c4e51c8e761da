package app.user;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Reads and writes the single current user record.
 */
public interface UserDao {

    Single<UserEntity> getCurrentUser();

    Completable insertUser(UserEntity user);

    void updateEmail(String email);

    void updateMsisdn(String msisdn);
}
