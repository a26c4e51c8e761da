package app.user;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Reads and writes the single current user record.
 */
public interface UserDao {

    Single<UserEntity> getCurrentUser();

    /** Every stored user row; empty when there is none. */
    Single<List<UserEntity>> getAll();

    Completable insertUser(UserEntity user);

    void updateEmail(String email);

    void updateMsisdn(String msisdn);
}
