package app.user;

import db.Completable;
import db.Single;

/**
 * Reads and writes the single current user record.
 */
public interface UserDao {

    Single<User> getCurrentUser();

    Completable insertUser(User user);

    void updateEmail(String email);

    void updateMsisdn(String msisdn);
}
