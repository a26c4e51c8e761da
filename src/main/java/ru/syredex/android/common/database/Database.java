/*
 * Declares the Room database: Room generates a subclass that implements each abstract accessor and
 * returns a DAO of the declared type. Many DAO types have two or three accessors under different
 * names, all served by this one database. version = 34 is the schema version Room checks when it
 * opens the database, and exportSchema = false means Room writes no schema file.
 */
package ru.syredex.android.common.database;

import androidx.room.RoomDatabase;

/**
 * The app's Room database, "app.db" (AppModule builds it with every migration up to version 34).
 * Callers reach each DAO through an accessor; the getX() and x() spellings that the callers use
 * return the same DAO instance.
 */
@androidx.room.Database(version = 34, exportSchema = false)
public abstract class Database extends RoomDatabase {
    /**
     * transportDao and getTransportDao declare the same type, so either name gives a TransportDao
     * from this database.
     */
    public abstract app.transport.TransportDao transportDao();

    public abstract app.transport.TransportDao getTransportDao();

    public abstract app.order.dao.OrderDao orderDao();

    public abstract app.contacts.dao.InnDao innDao();

    public abstract app.contacts.dao.InnDao getInnDao();

    public abstract app.policy2.PolicyDao policyDao();

    public abstract app.policy2.PolicyDao getPolicyDao();

    public abstract data.organization.OrganizationDao organizationDao();

    public abstract data.organization.OrganizationDao getOrganizationDao();

    public abstract app.snils.SnilsDao snilsDao();

    public abstract app.snils.SnilsDao getSnilsDao();

    public abstract app.tax.dao.TaxDao taxDao();

    public abstract app.hash.HashDao hashDao();

    public abstract app.user.UserDao userDao();

    public abstract app.document.ProfileDocumentDao profileDocumentDao();

    public abstract app.document.ProfileDocumentDao getProfileDocumentDao();

    public abstract app.dc.db.DcDao dcDao();

    public abstract app.dc.db.DcDao getDcDao();

    /**
     * dlDao, driverLicenseDao and getDriverLicenseDao all return an AbstractDao; Room implements
     * each of the three, so callers may use any of them.
     */
    public abstract dao.AbstractDao dlDao();

    public abstract dao.AbstractDao driverLicenseDao();

    public abstract dao.AbstractDao getDriverLicenseDao();

    public abstract ru.syredex.android.common.database.fine.FineDao fineDao();

    public abstract logging.LogDao logDao();

    public abstract app.popup.entity.ScreenPopupDao screenPopupDao();

    public abstract app.passport.PassportDao passportDao();

    public abstract app.passport.PassportDao getPassportDao();

    public abstract profile.ProfileDao profileDao();

    public abstract profile.ProfileDao getProfileDao();

    public abstract app.transport.dao.StsDao stsDao();

    public abstract app.transport.dao.StsDao getStsDao();

    public abstract app.pts.PtsRepository ptsDao();

    public abstract app.pts.PtsRepository getPtsDao();

    /**
     * transportOwnerDao, ownerDao and getOwnerDao are three names that return OwnerDao.
     */
    public abstract app.transport.data.OwnerDao transportOwnerDao();

    public abstract app.transport.data.OwnerDao ownerDao();

    public abstract app.transport.data.OwnerDao getOwnerDao();

    public abstract taxdomain.TaxUnitedDao taxUnitedDao();

    public abstract doc.popup.DocPopupDao docPopupDao();

    public abstract app.cache.entity.CacheDao cacheDao();

    public abstract policy.model.GalmelorPolicyDao galmelorPolicyDao();

    /**
     * Room generates this accessor like the others; a new DAO needs another abstract method in
     * this class.
     */
    public abstract rg.WidgetsDao widgetDao();
}
