/*
 * Declares the backend HTTP calls as annotated Retrofit methods, covering fines, documents, taxes,
 * profiles, vehicles, insurance policies, payments, users and screen content, plus a static helper
 * that calls addTransport with optional arguments left out. Retrofit builds each request from the
 * annotations: relative paths resolve against the base URL, and arguments fill path segments,
 * query parameters, form fields, multipart parts or a body encoded by the configured converter.
 * Every method returns an RxJava Single, which emits one decoded response or an error, or a
 * Completable, which only reports success or failure. These adapters are lazy, so nothing is sent
 * until the result is subscribed. The interface keeps no state, and its calls may be made in any
 * order.
 */
package api;

import io.reactivex.Completable;
import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

import app.contract.BaseWidget;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import ru.syredex.android.carbox.meldetro.entity.MeldetroOrderRequest;
import ru.syredex.android.carbox.meldetro.entity.MeldetroOrderResponse;
import ru.syredex.android.carbox.meldetro.entity.MeldetroPhoneRequest;
import ru.syredex.android.carbox.meldetro.entity.MeldetroPhoneResponse;
import ru.syredex.android.carbox.meldetro.entity.MeldetroSmsCodeRequest;
import ru.syredex.android.carbox.meldetro.entity.MeldetroUserStatusResponse;
import ru.syredex.android.common.network.response.AuthResponse;
import ru.syredex.android.common.network.response.BannerWidgetByScreenResponse;
import ru.syredex.android.common.network.response.CallToActionResponse;
import ru.syredex.android.common.network.response.ContextOffersResponse;
import ru.syredex.android.common.network.response.CustomPopupResponse;
import ru.syredex.android.common.network.response.DcResponse;
import ru.syredex.android.common.network.response.DlResponse;
import ru.syredex.android.common.network.response.EmailResponse;
import ru.syredex.android.common.network.response.FeatureDataResponse;
import ru.syredex.android.common.network.response.FeaturesResponse;
import ru.syredex.android.common.network.response.TalveVikResponse;
import ru.syredex.android.common.network.response.FineResponse;
import ru.syredex.android.common.network.response.FullscreenStoriesResponse;
import ru.syredex.android.common.network.response.HasUnpaidTaxesInHiddenInnsResponse;
import ru.syredex.android.common.network.response.HiddenInnsContent;
import ru.syredex.android.common.network.response.InnResponse;
import ru.syredex.android.common.network.response.IsForceShowContactFormResponse;
import ru.syredex.android.common.network.response.SydavanGetUserContactsResponse;
import ru.syredex.android.common.network.response.SydavanRegisterUserResponse;
import ru.syredex.android.common.network.response.OffersResponse;
import ru.syredex.android.common.network.response.OrderResponse;
import ru.syredex.android.common.network.response.OrganizationByCarResponse;
import ru.syredex.android.common.network.response.OrganizationListResponse;
import ru.syredex.android.common.network.response.OrganizationResponse;
import ru.syredex.android.common.network.response.PassportResponse;
import ru.syredex.android.common.network.response.PaymentOrderFileStatusResponse;
import ru.syredex.android.common.network.response.PaymentTypeResponse;
import ru.syredex.android.common.network.response.PhoneResponse;
import ru.syredex.android.common.network.response.PopupsResponse;
import ru.syredex.android.common.network.response.PreloadResponse;
import ru.syredex.android.common.network.response.ProfileDocumentResponse;
import ru.syredex.android.common.network.response.ProfileListResponse;
import ru.syredex.android.common.network.response.ProfileResponse;
import ru.syredex.android.common.network.response.PtsResponse;
import ru.syredex.android.common.network.response.PullEmailContentResponse;
import ru.syredex.android.common.network.response.SalePlacementDataResponse;
import ru.syredex.android.common.network.response.SbpBanksResponse;
import ru.syredex.android.common.network.response.SettingsResponse;
import ru.syredex.android.common.network.response.SnilsResponse;
import ru.syredex.android.common.network.response.StsResponse;
import ru.syredex.android.common.network.response.CyriDexContentResponse;
import ru.syredex.android.common.network.response.TaxResponse;
import ru.syredex.android.common.network.response.TaxesListResponse;
import ru.syredex.android.common.network.response.TaxesUnitedResponse;
import ru.syredex.android.common.network.response.TransportOwnerResponse;
import ru.syredex.android.common.network.response.TransportResponse;
import ru.syredex.android.common.network.response.UserHashResponse;
import ru.syredex.android.common.network.response.UserNotificationsResponse;
import ru.syredex.android.common.network.response.UserResponse;
import ru.syredex.android.common.network.response.UserTransferStatusResponse;
import ru.syredex.android.common.network.response.WidgetsByScreenResponse;
import ru.syredex.android.document.DocumentResponse;
import ru.syredex.android.fines.details.entity.FinePhotosResponse;
import ru.syredex.android.insurance.InsurancePolicyResponse;
import ru.syredex.android.main.usecases.SendCustomPopupSurveyResultUseCase;
import ru.syredex.android.galmelor.notifications.settings.NotificationsSettingsRequest;
import ru.syredex.android.galmelor.notifications.settings.entity.NotificationsSettingsResponse;
import ru.syredex.android.galmelor.policy.add.AddGalmelorPolicyRequest;
import ru.syredex.android.galmelor.policy.info.DeleteGalmelorPolicyRequest;
import ru.syredex.android.galmelor.policy.info.EditGalmelorPolicyRequest;
import ru.syredex.android.galmelor.settings.entity.InvalidatePolicyRequest;
import ru.syredex.android.payment.entities.PaymentResponse;
import ru.syredex.android.payment.entities.PaymentSbpResponse;
import ru.syredex.android.payment.entities.PaymentStatusResponse;
import ru.syredex.android.policy.status.entity.PolicyStatusResponse;
import ru.syredex.android.prepay.entity.ActiveMerchantsResponse;
import ru.syredex.android.prepay.entity.AmountForOrdinancesResponse;
import ru.syredex.android.prepay.entity.FioResponse;
import ru.syredex.android.prepay.entity.PayeeInfoResponse;
import ru.syredex.android.prepay.entity.PaymentSystemResponse;
import ru.syredex.android.prepay.entity.PrepayUrlResponse;
import ru.syredex.android.profile.transport.policy.add.LinkResponse;
import ru.syredex.android.profile.transport.policy.add.PolicyResponse;
import ru.syredex.android.profile.transport.sts.address.entities.AddressResponse;
import ru.syredex.android.profile.transport.sts.model.entities.BrandResponse;
import ru.syredex.android.profile.transport.sts.model.entities.ModelResponse;
import ru.syredex.android.uin.entity.FineUinInfoResponse;
import ru.syredex.android.uin.entity.TaxUinInfoResponse;

public interface FinesApi {

    /*
     * Fines
     */

    @GET("fine")
    Single<FineResponse> getFine(@Query("fine") long fineId);

    /**
     * Path parameters are bound by name, not by position, so the arguments (id, type, version)
     * fill the URL in the order type, id, version. A null type or version makes Retrofit throw
     * before any request is sent.
     */
    @GET("talveVik/by/{type}/{id}/{version}")
    Single<TalveVikResponse> getTalveVik(@Path("id") long id, @Path("type") String type, @Path("version") String version);

    /**
     * An HTTP error status reaches the subscriber as an error (an HttpException from the RxJava
     * adapter), not as a value.
     */
    @GET("photo")
    Single<FinePhotosResponse> getFinePhotos(@Query("fineId") long id);

    /**
     * The second argument is sent as the type query parameter, despite its name. For example, id
     * 42 and "pdf" give payment/paymentOrderFileStatus?fineId=42&type=pdf.
     */
    @GET("payment/paymentOrderFileStatus")
    Single<PaymentOrderFileStatusResponse> getPaymentOrderFileStatus(@Query("fineId") long id, @Query("type") String version);

    /**
     * Takes the same fineId and type query as the status call above. Because the return type is
     * Completable, the caller learns only whether the request succeeded, and the response body is
     * not handed back.
     */
    @GET("payment/paymentOrderFile")
    Completable downloadPaymentOrderFile(@Query("fineId") long id, @Query("type") String version);

    /*
     * Documents
     */

    @GET("document/privacyPolicy")
    Single<DocumentResponse> getPrivacyPolicyDocument();

    @GET("document/offer")
    Single<DocumentResponse> getOfferDocument();

    @GET("document/personalDataPolicy")
    Single<DocumentResponse> getPersonalDataPolicyDocument();

    /*
     * Payee
     */

    @GET("payee/info/{documentIds}/{type}")
    Single<PayeeInfoResponse> getPayeeInfo(@Path("documentIds") String documentIds, @Path("type") String type);

    /*
     * Push notifications
     */

    @GET("insurance/v2/mapi/notifications")
    Single<NotificationsSettingsResponse> getNotificationsSettings();

    /**
     * The request object is encoded by the Retrofit instance's converter. The Single yields the
     * settings as the server returns them after the PATCH.
     */
    @PATCH("insurance/v2/mapi/notifications")
    Single<NotificationsSettingsResponse> updateNotificationsSettings(@Body NotificationsSettingsRequest settings);

    @GET("customPopup")
    Single<CustomPopupResponse> getCustomPopup(@Query("appScreen") String appScreen);

    @GET("popUps")
    Single<PopupsResponse> getPopups(@Query("appScreen") String appScreen);

    /**
     * The int and boolean fields are sent as their text forms, for example android=1 and
     * arePushesEnabled=true. A null deviceToken or appVersion leaves that field out of the form
     * rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("token")
    Completable registerPushToken(@Field("deviceToken") String deviceToken,
                                  @Field("android") int android,
                                  @Field("appVersion") String appVersion,
                                  @Field("arePushesEnabled") boolean arePushesEnabled,
                                  @Field("type") int type);

    @POST("pushNotification/tracking")
    Completable trackPushNotification(@Query("category") int category,
                                      @Query("trackingId") String trackingId,
                                      @Query("event") String event);

    /**
     * A raw RequestBody skips the converter and is sent as is, so the caller sets its media type
     * and content.
     */
    @POST("userAction/tracking")
    Completable trackUserAction(@Body RequestBody request);

    @Multipart
    @POST("clientLogs/send")
    Completable sendClientLogs(@Part MultipartBody.Part archive);

    /**
     * The order of the method annotations does not matter. The boolean is sent as isEnabled=true
     * or isEnabled=false.
     */
    @POST("pushNotification/state")
    @FormUrlEncoded
    Completable setPushNotificationState(@Field("isEnabled") boolean enabled);

    /**
     * The car id goes in the query string of a POST with no body, for example
     * pushNotification/addSts?car_id=7.
     */
    @POST("pushNotification/addSts")
    Completable addStsPushNotification(@Query("car_id") long carId);

    /**
     * Uses the same path as getCustomPopup, but as a POST whose body is the survey result encoded
     * by the converter.
     */
    @POST("customPopup")
    Completable sendCustomPopupSurveyResult(@Body SendCustomPopupSurveyResultUseCase.SurveyResult surveyResult);

    /*
     * Email
     */

    @GET("email")
    Single<EmailResponse> getEmail();

    @FormUrlEncoded
    @POST("email")
    Single<EmailResponse> addEmail(@Field("email") String email);

    /*
     * App
     */

    @POST("feature/close")
    @FormUrlEncoded
    Completable closeFeature(@Field("id") int id);

    @POST("appVersion")
    @FormUrlEncoded
    Completable sendAppVersion(@Field("appVersion") String appVersion);

    /**
     * With no parameters, Retrofit still sends a POST, but with a zero-length body. The same holds
     * for closeFine, submitTax12972, closeOrder, createProfile, getProfileDocuments and
     * trackStatistics.
     */
    @POST("communal/visit")
    Completable sendCommunalVisit();

    @FormUrlEncoded
    @POST("feedbackSend")
    Completable sendFeedback(@Field("text") String text);

    @POST("fine/{fineId}/close")
    Completable closeFine(@Path("fineId") long fineId);

    @GET("settings")
    Single<SettingsResponse> getSettings();

    /*
     * Offers
     */

    @GET("offer")
    Single<OffersResponse> getOffers();

    @FormUrlEncoded
    @POST("offer/userViewed")
    Completable markOfferViewed(@Field("offerId") int offerId);

    @GET("feature")
    Single<FeaturesResponse> getFeatures();

    @GET("unitedTaxes")
    Single<TaxesUnitedResponse> getUnitedTaxes();

    @GET("feature/{featureConfigId}")
    Single<FeatureDataResponse> getFeatureData(@Path("featureConfigId") int featureConfigId);

    @GET("contextOffer")
    Single<ContextOffersResponse> getContextOffers(@Query("appScreen") String appScreen);

    @GET("fullscreenStories")
    Single<FullscreenStoriesResponse> getFullscreenStories(@Query("source") String source);

    @GET("pullEmail")
    Single<PullEmailContentResponse> getPullEmailContent(@Query("source") String source);

    @GET("preload")
    Single<PreloadResponse> getPreload(@Query("type") String source);

    @GET("isForceShowContactForm")
    Single<IsForceShowContactFormResponse> isForceShowContactForm();

    /**
     * The converter decodes a top-level JSON-style list straight into List<BaseWidget>, with no
     * wrapper response type.
     */
    @GET("widgetList")
    Single<List<BaseWidget>> getWidgetList();

    /**
     * screen fills a path segment and must not be null. A null space is simply left out of the
     * query.
     */
    @GET("widgetList/{screen}")
    Single<WidgetsByScreenResponse> getWidgetsByScreen(@Path("screen") String screen, @Query("space") String space);

    /**
     * An absolute url replaces the base URL entirely, while a relative one is resolved against it.
     * The response is decoded as a single BaseWidget.
     */
    @GET
    Single<BaseWidget> fetchByUrl(@Url String url);

    @GET("widgets/by/{screen}")
    Single<BannerWidgetByScreenResponse> getBannerWidgetsByScreen(@Path("screen") String screen);

    @GET("hasHiddenInnsWithUnpaidTaxes")
    Single<HasUnpaidTaxesInHiddenInnsResponse> hasUnpaidTaxesInHiddenInns();

    @GET("hiddenInnsContent")
    Single<HiddenInnsContent> getHiddenInnsContent();

    /*
     * User tax
     */

    @GET("tax")
    Single<TaxResponse> getTax(@Query("taxId") String taxId);

    @GET("tax/feedback")
    Single<CyriDexContentResponse> getCyriDexContent();

    @FormUrlEncoded
    @POST("tax/feedback")
    Completable sendCyriDex(@Field("message") String message);

    @POST("tax/t12972")
    Completable submitTax12972();

    @FormUrlEncoded
    @POST("tax/forceDeleted")
    Completable markTaxForceDeleted(@Field("taxId") String taxId);

    @FormUrlEncoded
    @POST("tax/forcePaid")
    Completable markTaxForcePaid(@Field("taxId") String taxId);

    @GET("tax/uinInfo")
    Single<TaxUinInfoResponse> getTaxUinInfo(@Query("uin") String uin);

    @GET("fine/uinInfo")
    Single<FineUinInfoResponse> getFineUinInfo(@Query("uin") String uin);

    /**
     * rawData is form-encoded, so OkHttp percent-encodes any reserved characters. The string
     * reaches the server unchanged whatever it contains.
     */
    @FormUrlEncoded
    @POST("uin/fail")
    Completable sendUinFail(@Field("rawData") String rawData);

    /*
     * SydaVan
     */

    @GET("sydavan")
    Single<SydavanGetUserContactsResponse> getSydavanUserContacts();

    /**
     * Any null argument is left out of the form. If all four are null, the POST carries an empty
     * form.
     */
    @FormUrlEncoded
    @POST("sydavan")
    Single<SydavanRegisterUserResponse> registerSydavanUser(@Field("firstname") String firstname,
                                                          @Field("lastname") String lastname,
                                                          @Field("phone") String phone,
                                                          @Field("email") String email);

    @GET("tax/taxesList")
    Single<TaxesListResponse> getTaxesList(@Query("type") String type);

    /*
     * Orders
     */

    @GET("order")
    Single<OrderResponse> getOrder(@Query("id") long orderId);

    @POST("order/{orderId}/close")
    Completable closeOrder(@Path("orderId") long orderId);

    /*
     * Profile
     */

    @GET("profile")
    Single<ProfileListResponse> getProfiles();

    @POST("profile")
    Single<ProfileResponse> createProfile();

    /**
     * Uses POST with an empty body, and id fills the {id} path segment.
     */
    @POST("profile/{id}/document")
    Single<ProfileDocumentResponse> getProfileDocuments(@Path("id") long id);

    @POST("statistics/{dataset}/{event}")
    Completable trackStatistics(@Path("dataset") String dataset, @Path("event") String event);

    @GET("sale-placement/select/{salePlacementGroupId}")
    Single<SalePlacementDataResponse> getSalePlacementData(@Path("salePlacementGroupId") int salePlacementGroupId);

    /**
     * transportId goes in the path, and both card fields go in the form body. Null field values
     * are left out.
     */
    @FormUrlEncoded
    @POST("profile/car/{transportId}/diagnosticCard")
    Single<DcResponse> createTransportDiagnosticCard(@Path("transportId") long transportId,
                                                     @Field("cardNumber") String cardNumber,
                                                     @Field("issueDate") String issueDate);

    @FormUrlEncoded
    @PUT("profile/car/diagnosticCard/{id}")
    Single<DcResponse> updateDiagnosticCard(@Path("id") long id,
                                            @Field("cardNumber") String cardNumber,
                                            @Field("issueDate") String issueDate);

    @FormUrlEncoded
    @POST("profile/{id}/organization")
    Single<OrganizationResponse> addOrganization(@Path("id") long profileId,
                                                 @FieldMap Map<String, Object> organizationFields);

    @DELETE("profile/organization/{id}")
    Completable deleteOrganization(@Path("id") long orgId);

    @GET("organization/search")
    Single<OrganizationListResponse> searchOrganizations(@Query("q") String query);

    @GET("organization/by/car")
    Single<OrganizationByCarResponse> getOrganizationByCar(@Query("carId") long carId);

    @FormUrlEncoded
    @POST("profile/{profileId}/car")
    Single<TransportResponse> addTransport(@Path("profileId") long profileId,
                                           @Field("vehiclePlateNumber") String plateNumber,
                                           @Field("vehiclePlateRegion") String plateRegion,
                                           @Field("stsNumber") String stsNumber,
                                           @Field("organizationId") Long organizationId);

    /**
     * Unlike addTransport, profileId goes in the form body rather than the path.
     */
    @FormUrlEncoded
    @POST("car/by/grz")
    Single<TransportResponse> findTransportByPlate(@Field("profileId") long profileId,
                                                   @Field("vehiclePlateNumber") String plateNumber,
                                                   @Field("vehiclePlateRegion") String plateRegion);

    @DELETE("profile/car/{transportId}")
    Completable deleteTransport(@Path("transportId") long transportId);

    /**
     * A null plate, region or name leaves that field out of the PATCH form, so only the non-null
     * values are sent.
     */
    @FormUrlEncoded
    @PATCH("profile/car/{transportId}")
    Single<TransportResponse> updateTransport(@Path("transportId") long transportId,
                                              @Field("vehiclePlateNumber") String plateNumber,
                                              @Field("vehiclePlateRegion") String plateRegion,
                                              @Field("customName") String name);

    /**
     * The map entries become the form body, and ptsId or transportId selects the record through
     * the path.
     */
    @FormUrlEncoded
    @POST("profile/car/{transportId}/pts")
    Single<PtsResponse> addTransportPts(@Path("transportId") long transportId,
                                @FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @PATCH("profile/car/pts/{id}")
    Single<PtsResponse> updateTransportPtsById(@Path("id") long ptsId,
                                               @FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("profile/car/{transportId}/sts")
    Single<StsResponse> addTransportSts(@Path("transportId") long transportId,
                                @FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @PATCH("profile/car/sts/{id}")
    Single<StsResponse> updateTransportSts(@Path("id") long stsId,
                                           @FieldMap Map<String, Object> fields);

    @GET("car/models")
    Single<ModelResponse> getCarModels(@Query("brand_id") int brandId);

    @GET("car/brands")
    Single<BrandResponse> getCarBrands();

    @GET("profile/autocomplete/address")
    Single<AddressResponse> searchAddress(@Query("query") String query);

    /**
     * The map is typed String to String, so values are sent exactly as given, with no toString
     * conversion of other types.
     */
    @FormUrlEncoded
    @POST("profile/car/{transportId}/owner")
    Single<TransportOwnerResponse> createTransportOwner(@Path("transportId") long transportId,
                                                        @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @PATCH("profile/car/owner/{id}")
    Single<TransportOwnerResponse> updateTransportOwner(@Path("id") long ownerId,
                                                        @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("profile/document/{documentId}/driverLicense")
    Single<DlResponse> addDriverLicense(@Path("documentId") long docId,
                                        @Field("driverLicense") String number);

    /**
     * PUT with a form body built from the map, where values are turned into text by toString. The
     * path id selects the license.
     */
    @FormUrlEncoded
    @PUT("profile/document/driverLicense/{id}")
    Single<DlResponse> updateDriverLicense(@Path("id") long dlId,
                                           @FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("profile/document/{documentId}/passport")
    Single<PassportResponse> addPassport(@Path("documentId") long docId,
                                         @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("profile/document/{documentId}/snils")
    Single<SnilsResponse> addSnilsDocument(@Path("documentId") long docId,
                                               @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("profile/document/{documentId}/inn")
    Single<InnResponse> addInn(@Path("documentId") long docId,
                                @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @PUT("profile/document/passport/{passportId}")
    Single<PassportResponse> updatePassport(@Path("passportId") long passportId,
                                            @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("profile/car/{transportId}/policy")
    Single<PolicyResponse> addTransportPolicy(@Path("transportId") long transportId,
                                               @Field("series") String series,
                                               @Field("number") String number);

    @Multipart
    @POST("insurance/policy/photo")
    Single<PolicyResponse> uploadPolicyPhoto(@Part MultipartBody.Part file, @Part MultipartBody.Part body);

    /**
     * A DELETE whose id travels in the query string rather than the path. Unlike the other
     * deletes, it returns a decoded PolicyResponse.
     */
    @DELETE("insurance/policy/photo")
    Single<PolicyResponse> deletePolicyPhoto(@Query("id") long policyPhotoId);

    /**
     * The transportId argument fills the {id} segment of profile/car/policy/{id}, and
     * deleteTransportPolicy does the same.
     */
    @FormUrlEncoded
    @PUT("profile/car/policy/{id}")
    Single<PolicyResponse> updateTransportPolicy(@Path("id") long transportId,
                                               @Field("series") String series,
                                               @Field("number") String number);

    @DELETE("profile/car/policy/{id}")
    Completable deleteTransportPolicy(@Path("id") long transportId);

    @FormUrlEncoded
    @PUT("profile/document/snils/{snilsId}")
    Single<SnilsResponse> updateSnils(@Path("snilsId") long snilsId,
                                        @FieldMap Map<String, String> fields);

    @DELETE("profile/document/passport/{passportId}")
    Completable deletePassport(@Path("passportId") long passportId);

    @DELETE("profile/document/driverLicense/{id}")
    Completable deleteDriverLicense(@Path("id") long dlId);

    @DELETE("profile/document/snils/{snilsId}")
    Completable deleteSnils(@Path("snilsId") long snilsId);

    @FormUrlEncoded
    @PUT("profile/document/inn/{innId}")
    Single<InnResponse> updateInn(@Path("innId") long innId,
                                  @FieldMap Map<String, String> fields);

    @DELETE("profile/document/inn/{innId}")
    Completable deleteInn(@Path("innId") long innId);

    /*
     * Sale placement
     */

    @POST("sale-placement/user-activity/save-show/{salePlacementName}")
    Completable saveSalePlacementShow(@Path("salePlacementName") String salePlacementName);

    /*
     * GALMELOR
     */

    @GET("insurance/v2/mapi/policy/{vehiclePlate}/list")
    Single<InsurancePolicyResponse> getInsurancePolicies(@Path("vehiclePlate") String vehiclePlate);

    /**
     * The request object is encoded by the configured converter, and only completion or failure
     * comes back. The other three policy calls here behave the same way.
     */
    @POST("insurance/v2/mapi/rsa/add-policy")
    Completable addGalmelorPolicy(@Body AddGalmelorPolicyRequest addGalmelorPolicyRequest);

    @POST("insurance/v2/mapi/rsa/edit-policy")
    Completable editGalmelorPolicy(@Body EditGalmelorPolicyRequest editGalmelorPolicyRequest);

    @POST("insurance/v2/mapi/rsa/remove-policy")
    Completable removeGalmelorPolicy(@Body DeleteGalmelorPolicyRequest deleteGalmelorPolicyRequest);

    @POST("insurance/v2/mapi/rsa/invalidate-policy")
    Completable invalidateGalmelorPolicy(@Body InvalidatePolicyRequest invalidatePolicyRequest);

    @FormUrlEncoded
    @POST("galmelor/insurance/request/saveInfo")
    Completable saveGalmelorRequestInfo(@Field("title") String title, @Field("data") String data);

    @FormUrlEncoded
    @POST("galmelor/insurance/request/vehicle/delete")
    Completable deleteGalmelorVehicle(@Field("vehiclePlate") String plate);

    @FormUrlEncoded
    @POST("galmelor/insurance/request/vehicle/restore")
    Completable restoreGalmelorVehicle(@Field("vehiclePlate") String plate);

    @FormUrlEncoded
    @POST("galmelor/insurance/request/notifications/disableVehicles")
    Completable disableGalmelorNotifications(@Field("vehiclePlates[]") List<String> plates);

    /**
     * Same encoding as disableGalmelorNotifications: one vehiclePlates[] field per plate.
     */
    @FormUrlEncoded
    @POST("galmelor/insurance/request/notifications/enableVehicles")
    Completable enableGalmelorNotifications(@Field("vehiclePlates[]") List<String> plates);

    @GET("insurance/galmelor/link")
    Single<LinkResponse> getGalmelorLink();

    /*
     * Payments
     */

    @GET("payment/types")
    Single<PaymentTypeResponse> getPaymentTypes();

    /**
     * Both parameters feed one form body, in parameter order. For ids [5,7] and amounts {k=100},
     * the body is ids%5B%5D=5&ids%5B%5D=7&k=100. A null map value throws before sending.
     */
    @FormUrlEncoded
    @POST("v1/payment/card")
    Single<PaymentResponse> createCardPayment(@Field("ids[]") List<Long> ids, @FieldMap Map<String, Object> amounts);

    /**
     * Each id becomes its own ids[] query parameter. partialAmount is a primitive long, so it is
     * always sent, and 0 goes out as partialAmount=0 rather than being omitted.
     */
    @GET("v1/payment/prepay-url")
    Single<PrepayUrlResponse> getPrepayUrl(@Query("ids[]") List<Long> ids, @Query("type") String type, @Query("partialAmount") long partialAmount);

    @GET("v1/payment/fio-for-ordinances")
    Single<FioResponse> getFioForOrdinances(@Query("ids[]") List<Long> ids, @Query("type") String type);

    @GET("v1/payment/amount-for-ordinances")
    Single<AmountForOrdinancesResponse> getAmountForOrdinances(@Query("ids[]") List<Long> ids, @Query("type") String type, @Query("partialAmount") long partialAmount);

    @GET("v1/payment/active-mobile-merchants")
    Single<ActiveMerchantsResponse> getActiveMobileMerchants(@Query("paymentSystem") String paymentSystem, @Query("type") String type);

    /**
     * Unlike getPrepayUrl and getAmountForOrdinances, the partial amount here comes as a map. Each
     * entry is appended after the ids, an empty map adds nothing, and a null key or value throws
     * IllegalArgumentException.
     */
    @GET("v1/payment/payment-system-for-ordinances")
    Single<PaymentSystemResponse> getPaymentSystem(@Query("ids[]") List<Long> ids, @QueryMap Map<String, String> partialAmount);

    /**
     * The body consists only of the map entries, each value turned into text by toString.
     */
    @FormUrlEncoded
    @POST("payment/sbp")
    Single<PaymentSbpResponse> createSbpPayment(@FieldMap Map<String, Object> amounts);

    /**
     * paymentId is an int here, as it is in cancelPayment and finishPayment, while the
     * card-payment ids are longs.
     */
    @GET("payment/status")
    Single<PaymentStatusResponse> getPaymentStatus(@Query("paymentId") int paymentId, @Query("type") String type);

    @GET("payment/callToAction")
    Single<CallToActionResponse> getCallToAction();

    @GET("payment/sbp/banks")
    Single<SbpBanksResponse> getSbpBanks();

    /**
     * Both values are form fields, so the int is sent as decimal text and a null type is left out.
     */
    @FormUrlEncoded
    @POST("v1/payment/cancel")
    Completable cancelPayment(@Field("paymentId") int paymentId, @Field("type") String type);

    @FormUrlEncoded
    @POST("v1/payment/finish")
    Completable finishPayment(@Field("paymentId") int paymentId, @Field("type") String type);

    /*
     * User
     */

    @GET("user")
    Single<UserResponse> getUser();

    @GET("insurance/v2/mapi/document-banner/car-plates-policies-statuses")
    Single<PolicyStatusResponse> getPolicyStatuses();

    /**
     * A null adid drops the only field, which leaves an empty form body.
     */
    @POST("newuser")
    @FormUrlEncoded
    Single<AuthResponse> registerNewUser(@Field("adid") String adid);

    @POST("user/phone")
    @FormUrlEncoded
    Single<PhoneResponse> updateUserPhone(@Field("msisdn") String phone);

    /**
     * The second argument is sent as the form field code, and fromUserId as its decimal text.
     */
    @POST("userTransfer/start")
    @FormUrlEncoded
    Completable startUserTransfer(@Field("fromUserId") int fromUserId, @Field("code") String token);

    @GET("userTransfer/status")
    Single<UserTransferStatusResponse> getUserTransferStatus();

    /**
     * A null type is left out of the query, so the request becomes notification/stat/count/all
     * with no parameters.
     */
    @GET("notification/stat/count/all")
    Single<UserNotificationsResponse> getNotificationCounts(@Query("type") String type);

    /*
     * Meldetro
     */

    @GET("gas/user/status")
    Single<MeldetroUserStatusResponse> getMeldetroUserStatus();

    /**
     * The phone request is encoded by the converter, and the response is decoded into
     * MeldetroPhoneResponse. verifyMeldetroPin and createMeldetroOrder post their request objects
     * the same way.
     */
    @POST("gas/user/init")
    Single<MeldetroPhoneResponse> initMeldetroUser(@Body MeldetroPhoneRequest request);

    @POST("gas/user/pin")
    Single<MeldetroUserStatusResponse> verifyMeldetroPin(@Body MeldetroSmsCodeRequest request);

    @POST("gas/order")
    Single<MeldetroOrderResponse> createMeldetroOrder(@Body MeldetroOrderRequest request);

    /*
     * Webim
     */

    @GET("webim/userHash")
    Single<UserHashResponse> getWebimUserHash();

    /**
     * Holds a static forwarding method that takes the api instance as a parameter, so it needs no
     * object of its own and keeps no state.
     */
    abstract class Defaults {
        // Calls addTransport with optional trailing arguments: bit 8 of the mask drops stsNumber, bit 16 drops organizationId.
        public static Single<TransportResponse> addTransport(FinesApi api, long profileId, String plateNumber,
                                                             String plateRegion, String stsNumber, Long organizationId,
                                                             int mask, Object superCall) {
            // Only a null superCall is accepted, so callers always pass null here, and any other
            // value throws before the api is touched.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addTransport");
            }
            // Only the 8 and 16 bits are tested. Mask 0 passes both values, 8 nulls stsNumber, 16
            // nulls organizationId, and 24 nulls both. Other bits such as 1, 2 or 4 have no
            // effect. A nulled argument is then left out of the form by Retrofit, so the server
            // never receives that field.
            return api.addTransport(profileId, plateNumber, plateRegion, (mask & 8) != 0 ? null : stsNumber, (mask & 0x10) != 0 ? null : organizationId);
        }
    }

}
