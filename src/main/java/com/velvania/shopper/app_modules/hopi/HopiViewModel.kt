/*
 * Signs a user in to Hopi and redeems coins against a campaign through HopiRepository. Each call
 * becomes an Rx subscription that runs on the io scheduler and reports on the main thread. Each
 * request sets the inherited loading flag to true, and both success and failure set it back to
 * false. Success writes the response into signinResult or campaignResult. Failure posts a
 * RequestErrorModel to the inherited error field, with a lambda that repeats the same call, and
 * every subscription is passed to addDisposable.
 */
package com.velvania.shopper.app_modules.hopi

import androidx.lifecycle.MutableLiveData
import com.velvania.shopper.ui.base.BaseViewModel
import com.velvania.shopper.model.data.HopiDataModel
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.model.response.HopiSigninResponse
import com.velvania.shopper.network.errors.RequestErrorModel
import com.velvania.shopper.util.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class HopiViewModel : BaseViewModel() {

    private val logTag: String = HopiViewModel::class.java.simpleName
    private val repository = HopiRepository()
    val signinResult = MutableLiveData<HopiSigninResponse>()
    val campaignResult = MutableLiveData<ClassicResponseItem>()
    /**
     * Starts out holding only the empty, selected entry added in init, while appliedCampaigns
     * starts empty.
     */
    val campaigns = ArrayList<HopiDataModel.Campaign>()
    val appliedCampaigns = ArrayList<HopiDataModel.Campaign>()
    val coinAmount = MutableLiveData<Double>()
    val discountAmount = MutableLiveData<Double>()
    val totalAmount = MutableLiveData<Double>()
    val selectedCampaign = MutableLiveData<HopiDataModel.Campaign>()
    var coins = 0.0

    init {
        // Empty entry that stands for "no campaign"
        campaigns.add(HopiDataModel.Campaign(
            name = "",
            code = "",
            isSelected = true
        ))
    }

    /**
     * Sign in to Hopi with the bearer and Hopi tokens
     */
    fun signIn(bearerToken: String, hopiToken: String) {
        loading.value = true
        // The repository takes the Hopi token first and the bearer token second, the reverse of
        // this method's own parameter order.
        val disposable = repository.signIn(hopiToken, bearerToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<HopiSigninResponse> {
                override fun accept(response: HopiSigninResponse) {
                    // Loading is cleared before the result is posted, so an observer of
                    // signinResult already sees loading as false.
                    loading.value = false
                    signinResult.value = response
                }
            }, SigninErrorHandler(bearerToken, hopiToken))
        addDisposable(disposable)
    }

    /**
     * Apply campaign coins
     */
    fun applyCampaign(amount: Double, campaignCode: String) {
        Logger.d(logTag, "kampanya coin : $amount code : $campaignCode")
        loading.value = true
        val disposable = repository.redeemCoins(amount, campaignCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ClassicResponseItem> {
                override fun accept(item: ClassicResponseItem) {
                    loading.value = false
                    campaignResult.value = item
                }
            }, SetCampaignErrorHandler(amount, campaignCode))
        addDisposable(disposable)
    }

    /**
     * Signin error handler
     */
    inner class SigninErrorHandler(private val bearerToken: String, private val hopiToken: String) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            loading.value = false
            error.value = RequestErrorModel(throwable.localizedMessage, "signin") {
                signIn(bearerToken, hopiToken)
            }
            Logger.c(logTag, "hopiRepository.signin rx error : ${throwable.localizedMessage}")
        }
    }

    /**
     * SetCampaign error handler
     */
    inner class SetCampaignErrorHandler(private val amount: Double, private val campaignCode: String) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            loading.value = false
            // The retry lambda reruns applyCampaign with the captured amount and code, which
            // starts a new subscription and sets loading to true again.
            error.value = RequestErrorModel(throwable.localizedMessage, "setCampaign") {
                applyCampaign(amount, campaignCode)
            }
            Logger.c(logTag, "hopiRepository.setCampaign rx error : ${throwable.localizedMessage}")
        }
    }
}
