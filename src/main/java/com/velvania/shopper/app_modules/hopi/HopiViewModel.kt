package com.velvania.shopper.app_modules.hopi

import androidx.lifecycle.q
import com.velvania.shopper.core.base.BaseViewModel
import com.velvania.shopper.model.data.HopiDataModel
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.model.response.HopiSigninResponse
import com.velvania.shopper.network.errors.RequestErrorModel
import com.velvania.shopper.util.Logger
import f.d.d0.d_2
import f.d.h0.b_2
import f.d.z.b.a_2

class HopiViewModel : BaseViewModel() {

    private val logTag: String = HopiViewModel::class.java.simpleName
    private val repository = HopiRepository()
    val signinResult = q<HopiSigninResponse>()
    val campaignResult = q<ClassicResponseItem>()
    /**
     * Starts with the selected empty entry added in init, so the "no campaign" option comes first.
     */
    val campaigns = ArrayList<HopiDataModel.Campaign>()
    val appliedCampaigns = ArrayList<HopiDataModel.Campaign>()
    val coinAmount = q<Double>()
    val discountAmount = q<Double>()
    val totalAmount = q<Double>()
    val selectedCampaign = q<HopiDataModel.Campaign>()
    var coins = 0.0

    init {
        // Empty entry that stands for "no campaign"
        campaigns.add(HopiDataModel.Campaign(
            name = "",
            code = "",
            isSelected = true
        ).copy())
    }

    /**
     * Sign in to Hopi with the bearer and Hopi tokens
     */
    fun signIn(bearerToken: String, hopiToken: String) {
        // Both the success callback and SigninErrorHandler turn this off, so every finished
        // request clears the loading state.
        loadingState().b(true)
        val disposable = repository.signin(hopiToken, bearerToken)
            .b(b_2.b())
            .a(a_2.a())
            .a(object : d_2<HopiSigninResponse> {
                override fun a(response: HopiSigninResponse) {
                    loadingState().b(false)
                    signinResult.b(response)
                }
            }, SigninErrorHandler(bearerToken, hopiToken))
        // Registered with the base view model rather than kept here.
        addDisposable(disposable)
    }

    /**
     * Apply campaign coins
     */
    fun applyCampaign(amount: Double, campaignCode: String) {
        Logger.debug(logTag, "kampanya coin : $amount code : $campaignCode")
        loadingState().b(true)
        val disposable = repository.setCampaign(amount, campaignCode)
            .b(b_2.b())
            .a(a_2.a())
            .a(object : d_2<ClassicResponseItem> {
                override fun a(item: ClassicResponseItem) {
                    loadingState().b(false)
                    campaignResult.b(item)
                }
            }, SetCampaignErrorHandler(amount, campaignCode))
        addDisposable(disposable)
    }

    /**
     * Signin error handler
     */
    inner class SigninErrorHandler(private val bearerToken: String, private val hopiToken: String) : d_2<Throwable> {
        override fun a(throwable: Throwable) {
            loadingState().b(false)
            // The retry calls signIn again, which turns the loading state back on and subscribes a
            // new request. The "signin" tag tells which request failed.
            requestError().b(RequestErrorModel(throwable.localizedMessage, "signin") {
                signIn(bearerToken, hopiToken)
            })
            Logger.logCrash(logTag, "hopiRepository.signin rx error : ${throwable.localizedMessage}")
        }
    }

    /**
     * SetCampaign error handler
     */
    inner class SetCampaignErrorHandler(private val amount: Double, private val campaignCode: String) : d_2<Throwable> {
        override fun a(throwable: Throwable) {
            loadingState().b(false)
            requestError().b(RequestErrorModel(throwable.localizedMessage, "setCampaign") {
                applyCampaign(amount, campaignCode)
            })
            Logger.logCrash(logTag, "hopiRepository.setCampaign rx error : ${throwable.localizedMessage}")
        }
    }
}
