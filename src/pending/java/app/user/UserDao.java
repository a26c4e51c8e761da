package app.user;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Reads and writes the single current user record.
 */
public interface UserDao {

    Single<User> getCurrentUser();

    Completable insertUser(User user);

    void updateEmail(String email);

    void updateMsisdn(String msisdn);
}
