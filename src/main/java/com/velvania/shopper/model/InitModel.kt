/*
 * Holds an initialization result made of a success flag, a Data payload and optional messages.
 * Data fans out into settings, language and currency lists, country defaults and feature toggles,
 * and Settings nests its own sections down to tag, login and color details. Every nested type is
 * an inner class, so each instance keeps a reference to the enclosing instance it was created
 * through. FirebaseInitModel and SearchBar sit directly under InitModel even though Settings
 * refers to them. Many toggles are strings such as "0" or "1", constructor defaults apply only
 * when a caller leaves the argument out, and many types override toString to print labelled
 * values, some printing only part of their fields.
 */
package com.velvania.shopper.model

/**
 * Because InitModel is a data class, its generated equals, hashCode and copy use only success,
 * data and message. Data is a plain inner class without its own equals, so two models compare
 * equal only when they share the same Data instance, not merely an equal-looking one.
 */
data class InitModel (
    val success : Boolean,
    val data: Data,
    val message: List<MessageItem>?
) {
    /**
     * Replaces the generated data-class toString. data is printed through Data.toString and
     * message through the list's own toString, so a null message list prints as the text null.
     */
    override fun toString(): String {
        return "success -> $success \n, data -> $data \n message -> $message \n"
    }
     /**
      * Being inner, every Data holds a reference to the InitModel it was created through. Fields
      * with a null default, such as ip_location or login_by_phone, may be absent. settings,
      * language_list, currency_list and show_count_on_filters have no default and must always be
      * supplied, and country_defaults must be passed even though it may be null.
      */
     inner class Data(
        val settings :Settings,
        val ip_location: IpLocation? = null,
        val language_list : List<LanguageItem>,
        val currency_list: List<CurrencyItem>,
        val country_defaults: List<CountryDefault>? ,
        val basket_page : String? = null,
        val show_count_on_filters: Boolean,
        val member_order_cancellation: Boolean? = null,
        val login_by_phone: Boolean? = null,
        val store_cargo_service: Boolean? = null,
        val kvkk_last_change: Long? = null
    ) {
        /**
         * Builds a newline-separated dump of the payload fields, but ip_location is not part of
         * it, so it never appears in output produced this way.
         */
        override fun toString(): String {
            return "settings : $settings \n language_list : $language_list \ncurrency_list : $currency_list \ncountry_defaults : $country_defaults \nbasket_page : $basket_page" +
                   "\nshow_count_on_filters: $show_count_on_filters" +
                    "\nmember_order_cancellation : $member_order_cancellation " +
                    "\nlogin_by_phone: $login_by_phone" +
                    "\nstore_cargo_service: $store_cargo_service" +
                    "\nkvkk_last_change: $kvkk_last_change"
        }
    }

    /**
     * Declared directly under InitModel, yet Settings.firebase names it by its simple name, which
     * resolves to this class from inside Settings. The three flags are strings defaulting to "0"
     * and the count is an Int defaulting to 10; passing null explicitly keeps null instead of the
     * default.
     */
    inner class FirebaseInitModel(
        val sonGezilenUrunlerAktif: String? = "0",
        val favorilerAktif : String? = "0",
        val cihazKaydetAktif: String? ="0",

        val sonGezilenUrunSayisi : Int? = 10
    ){
        /**
         * Prints all four fields on one line, separated by commas.
         */
        override fun toString(): String {
            return "sonGezilenUrunlerAktif $sonGezilenUrunlerAktif, favorilerAktif: $favorilerAktif, cihazKaydetAktif: $cihazKaydetAktif ,sonGezilenUrunSayisi: $sonGezilenUrunSayisi"
        }
    }

     /**
      * Carries only an optional service string and has no toString override, so printing it gives
      * the default class-name-and-hash form.
      */
     inner class IpLocation(
        val service: String? = null,
    )

     /**
      * All four fields are nullable but have no defaults, so every caller must pass a value,
      * possibly null; is_active is a string, not a Boolean.
      */
     inner class CountryDefault(
        val code : String?,
        val is_active: String?,
        val lang: String?,
        val currency: String?
    ) {
        /**
         * Prints each field after its label, with null fields printed as null.
         */
        override fun toString(): String {
            return "code : $code is_active: $is_active\n lang : $lang\n currency : $currency\n"
        }
    }

     /**
      * Groups the configuration sections. android, color, contact, general, tags and
      * bottomActionButton are non-null and required; the remaining sections are nullable, so a
      * missing section is null rather than an empty object and readers need a null check before
      * using it.
      */
     inner class Settings(
        val android: Android,
        val color: Color,
        val contact: List<Contact>,
        val general: General,
        val tags: Tags,
        val bottomActionButton: BottomActionButton,
        val variables: VariablesModel? ,
        val messages: List<MessageModel>?,
        val typeface: TypeFaceModel?,
        val login: LoginCustomizeModel?,
        val detailHtmlArea: DetailHtmlArea?,
        val detailShowcase: DetailShowcase?,
        val product: Product?,
        val firebase :FirebaseInitModel?,
        val searchBar : SearchBar?

    ) {
        /**
         * Prints only android through login. detailHtmlArea, detailShowcase, product, firebase and
         * searchBar are left out, and bottomActionButton has no toString of its own, so it shows
         * up as a class name with a hash.
         */
        override fun toString(): String {
            return "android : $android\n color : $color\n contact : $contact\n general : $general\n tags " +
                    "$tags\n bottomActionButton $bottomActionButton\n variables $variables\n messages " +
                    " $messages\n typeface $typeface\n loginCustomize : $login"
        }

        /**
         * Has no toString override. minOrderCount may be null as a whole, and each entry pairs a
         * stock unit id with a Double minimum.
         */
        inner class Product(
            val descriptionHtmlHeader: String? ,
            val minOrderCount: List<MinOrderCount>?
        ) {
            /**
             * Both fields are non-null with no defaults. min_order_count is a Double, so a minimum
             * such as 1.5 can be held, and code comparing it with whole-number quantities has to
             * convert one side.
             */
            inner class MinOrderCount(
                val stock_unit_id: String,
                val min_order_count: Double
            )
        }

        /**
         * Unlike most types here, both fields are var, so variant and list can be reassigned after
         * construction.
         */
        inner class DetailShowcase(
            var variant: DetailShowcaseModel?,
            var list: List<DetailShowcaseModel>?
        ) {
            /**
             * addProductId defaults to false and viewType to an empty string only when those
             * arguments are omitted; parameters and translation have no default and must be
             * passed, possibly as null. All four are var and can be changed later.
             */
            inner class DetailShowcaseModel(
                var addProductId : Boolean? = false,
                var viewType: String?= "",
                var parameters: List<ParameterModel>?,
                var translation : Translation<TranslationModel>?
            ) {
                /**
                 * value is typed Any?, so readers must check or cast its runtime type before using
                 * it; a string, number or null are all accepted here.
                 */
                inner class ParameterModel(
                    var key: String?,
                    var value: Any?
                )
                /**
                 * Holds only a nullable title and serves as the type argument for
                 * DetailShowcaseModel.translation.
                 */
                inner class TranslationModel (
                    var title: String?
                )
            }
        }


        /**
         * Carries a url and an html string, both nullable; nothing here requires exactly one of
         * them to be set.
         */
        inner class DetailHtmlArea(
            val url : String?,
            val html: String?
        )


        /**
         * The four active flags are strings defaulting to "1", "1", "1" and "0". bayiKayitValue is
         * the only non-null String without a default, so it must always be supplied, while the
         * other keys and values may be null.
         */
        inner class LoginCustomizeModel(
            //string geliyor
            val googleLoginActive: String? = "1",
            val facebookLoginActive: String? = "1",
            val uyeKayitAktif: String? = "1",
            val bayiKayitAktif: String? = "0",
            val uyeKayitKey: String?,
            val uyeKayitValue: String?,
            val bayiKayitKey : String?,
            val bayiKayitValue: String,
            //string
            val emailProposal: String?,
            //string
            val smsProposal: String?,
            val customize: List<Customize>?
        ) {

            /**
             * Prints every field, starting with emailProposal, smsProposal and the customize list,
             * then the flags and the key/value pairs one per line.
             */
            override fun toString(): String {
                return "emailProposal : $emailProposal smsProposal: $smsProposal customize : $customize " +
                        "\ngoogleLoginActive : $googleLoginActive " +
                        "\nfacebookLoginActive : $facebookLoginActive " +
                        "\nuyeKayitAktif :  $uyeKayitAktif " +
                        "\nbayiKayitAktif : $bayiKayitAktif " +
                        "\nuyeKayitKey : $uyeKayitKey " +
                        "\nuyeKayitValue : $uyeKayitValue " +
                        "\nbayiKayitKey : $bayiKayitKey " +
                        "\nbayiKayitValue : $bayiKayitValue"
            }

            /**
             * isRequired is a string rather than a Boolean, as the note above it says; key and
             * contentId are required, and translation alone is nullable.
             */
            inner class Customize(
                //string
                val isRequired: String,
                val key: String,
                val contentId: String,
                val translation: Translation<TranslationData>?
            ) {
                /**
                 * Prints all four fields on one line, with translation rendered through its own
                 * toString.
                 */
                override fun toString(): String {
                    return "isRequired : $isRequired key : $key contentId: $contentId translation: $translation"
                }

                /**
                 * A separate type from Contact.TranslationData and the tag TranslationData classes
                 * even where the fields match, so values cannot be passed between them.
                 */
                inner class TranslationData(
                    val text: String
                ) {
                    override fun toString(): String {
                        return "text : $text"
                    }
                }
            }
        }

        /**
         * Holds a single nullable category_tree string.
         */
        inner class TypeFaceModel(
            val category_tree: String?
        ) {

            override fun toString(): String {
                return "category_tree : $category_tree"
            }
        }

        /**
         * Both fields are required; message is a Translation of plain strings rather than of a
         * nested data type.
         */
        inner class MessageModel(
            val name: String,
            val message: Translation<String>
        ) {
            override fun toString(): String {
                return "name : $name message  : $message"
            }
        }

        /**
         * All five entries are nullable Translation<String> values with no defaults, so each must
         * be passed, possibly as null.
         */
        inner class VariablesModel(
            val document_info: Translation<String>? ,
            val contact_us: Translation<String>? ,
            val payment_methods: Translation<String>?,
            val product_redirected_title: Translation<String>?,
            val product_redirected_message :Translation<String>?
        ) {

            /**
             * document_info is printed right after the variables label without a name of its own,
             * while the other four each get a label.
             */
            override fun toString(): String {
                return "variables : " +
                        " $document_info" +
                        "\ncontact_us : $contact_us" +
                        "\npayment_methods :$payment_methods" +
                        "\nproduct_redirected_title : $product_redirected_title" +
                        "\nproduct_redirected_message : $product_redirected_message"
            }
        }

        /**
         * All five fields are required strings, including the two image size values, so any
         * numeric use needs parsing first.
         */
        inner class Android(
            val uygulamayiGuncellemeyeZorla: String,
            val uygulamayiGuncellemeMesajiGizle: String,
            val mobilUygulamadaWebGorunumuneZorla : String,
            val urunDetayResimBoyutu: String,
            val urunListeResimBoyutu: String
        ) {
            /**
             * Prints all five fields, with mobilUygulamadaWebGorunumuneZorla placed before
             * uygulamayiGuncellemeMesajiGizle, unlike the declaration order.
             */
            override fun toString(): String {
                return "uygulamayiGuncellemeyeZorla : $uygulamayiGuncellemeyeZorla" +
                        "\n mobilUygulamadaWebGorunumuneZorla: $mobilUygulamadaWebGorunumuneZorla \n uygulamayiGuncellemeMesajiGizle: $uygulamayiGuncellemeMesajiGizle" +
                        " \nurunDetayResimBoyutu :$urunDetayResimBoyutu \nurunListeResimBoyutu $urunListeResimBoyutu \n"
            }
        }


        /**
         * Every field is a required String with no default, the opacity and thickness values
         * included, so callers turn them into colors or numbers themselves and must handle text
         * that does not parse.
         */
        inner class Color(
            val md_lmenu_accordion_opacity: String,
            val md_filter_opacity: String,
            val md_lmenu_accordion_background_color: String,
            val md_lmenu_accordion_text_color: String,

            val md_cart_campaign_color: String,
            val md_cart_use_coupon_color: String,
            val md_cart_buy_button_color: String,
            val md_detail_variant_select_color: String,
            val md_detail_add_to_cart_color: String,
            val md_list_add_to_cart_color: String,
            val md_detail_discount_rate_color: String,
            val md_list_change_display_color: String,
            val md_list_filter_color: String,

            val md_common_stock_tag_color : String,
            val md_common_sold_out_color: String,
            val md_common_new_tag_color : String,
            val md_home_social_background_color: String,
            val md_app_main_color: String,
            val md_common_discount_rate_color: String,
            val md_homepage_separator_color: String ,
            val md_homepage_separator_thickness: String,
            val md_action_bar_color: String,
            val md_android_account_menu_background_color: String,
            val md_android_account_menu_text_color: String,
            val md_android_account_menu_back_color: String,
            val md_android_account_menu_opacity: String,

            val md_index_title_color: String,
            val md_index_list_text_color: String,
            val md_index_list_background_color: String,
            val md_index_balloon_text_color: String,

            val md_action_bar_button_color: String,

            val md_bottom_bar_background_color : String,
            val md_bottom_bar_button_selected_color : String,
            val md_bottom_bar_button_unselected_color : String

        ) {
            // Prints every field as a label and value, one per line, following the declaration
            // order.
            override fun toString(): String {
                return "md_lmenu_accordion_opacity: $md_lmenu_accordion_opacity \nmd_filter_opacity: $md_filter_opacity \n" +
                        "md_lmenu_accordion_background_color: $md_lmenu_accordion_background_color \n" +
                        "md_lmenu_accordion_text_color: $md_lmenu_accordion_text_color \n" +

                        "md_cart_campaign_color: $md_cart_campaign_color \nmd_cart_use_coupon_color: $md_cart_use_coupon_color \n" +
                        "md_cart_buy_button_color: $md_cart_buy_button_color \nmd_detail_variant_select_color: $md_detail_variant_select_color \n" +
                        "md_detail_add_to_cart_color: $md_detail_add_to_cart_color \nmd_list_add_to_cart_color: $md_list_add_to_cart_color \n" +
                        "md_detail_discount_rate_color: $md_detail_discount_rate_color \n" +
                        "md_list_change_display_color :$md_list_change_display_color \n" +
                        "md_list_filter_color : $md_list_filter_color \n" +

                        "md_common_stock_tag_color : $md_common_stock_tag_color \n" +
                        "md_common_sold_out_color : $md_common_sold_out_color \n" +
                        "md_common_new_tag_color :$md_common_new_tag_color \n" +
                        "md_home_social_background_color: $md_home_social_background_color \n" +
                        "md_app_main_color: $md_app_main_color \n" +
                        "md_common_discount_rate_color : $md_common_discount_rate_color \n" +
                        "md_homepage_separator_color :$md_homepage_separator_color \n" +
                        "md_homepage_separator_thickness: $md_homepage_separator_thickness" +

                        "\n md_action_bar_color: $md_action_bar_color \n" +

                        " md_android_account_menu_background_color: $md_android_account_menu_background_color \n" +
                        " md_android_account_menu_text_color: $md_android_account_menu_text_color \n" +
                        " md_android_account_menu_back_color: $md_android_account_menu_back_color \n" +
                        "md_android_account_menu_opacity : $md_android_account_menu_opacity \n" +

                        " md_index_title_color : $md_index_title_color \n" +
                        " md_index_list_text_color: $md_index_list_text_color \n" +
                        " md_index_list_background_color: $md_index_list_background_color \n" +
                        " md_index_balloon_text_color: $md_index_balloon_text_color \n" +

                        "md_action_bar_button_color: $md_action_bar_button_color \n" +
                        "md_bottom_bar_background_color: $md_bottom_bar_background_color \n" +
                        "md_bottom_bar_button_selected_color: $md_bottom_bar_button_selected_color \n" +
                        "md_bottom_bar_button_unselected_color: $md_bottom_bar_button_unselected_color"
            }
        }

        /**
         * key, value and type are required strings; translation is nullable.
         */
        inner class Contact(
            val key: String,
            val value: String,
            val type : String,
            val translation: Translation<TranslationData>?
        ) {
            override fun toString(): String {
                return "key : $key\n value : $value\n type :$type\n translation : $translation\n"
            }
            /**
             * A type distinct from Customize.TranslationData, though both hold a single text.
             */
            inner class TranslationData(
                val text : String
            ) {
                override fun toString(): String {
                    return "text : $text\n"
                }
            }
        }


        /**
         * Every field has a default, most of them the string "0" or "1", and the display types
         * default to words such as "clickable" or "hide". The three Int? fields default to 2, 2
         * and 6 only when omitted; an explicit null stays null.
         * mobilAnasayfaBannerOtomatikGecisSuresi is the string "10", not a number, and
         * creditCardSpecialDiscount is a Double defaulting to 0.0.
         */
        inner class General(
            val yeniSiparisSayfasiniAktiflestir: String = "1",
            val fiyatVirguldenSonra: Int? = 2,
            val fiyatVirguldenSonraSiparis:Int? = 2,
            val onTanimliAltUrunTur1Secili: String = "1",
            val mobilUygulamayaYonlendir : String = "1",
            val mobileAccess: String = "0",
            val mobileShowTablet: String = "0",
            val mobileBranchOffices: String = "1",
            val altKategoriSayilariGorunsun : String = "0",
            val tumKatagoriUrunleriSecilebilsin: String = "1",
            val mobilSepetBirimiGoster: String = "1",
            val yeniAnlikBildirimYapisi : String = "1",
            val ikameUruneYonlendir: String = "0",
            val mobilKullaniciGirisiZorla: String = "0",
            val urunListedeSepeteEkle : String = "0",
            val urunDetaydaUrunKodunuGoster : String = "1",
            val urunAciklamaGoruntulemeTipi: String = "clickable",
            val odemeSecenekleriGoruntulemeTipi: String = "clickable",
            val urunYorumlariGoruntulemeTipi: String = "clickable",
            val urunTeknikOzellikleriGoruntelemeTipi: String = "hide",
            val anaSayfadaKatalogOkGosterimi: String = "1",
            val mobilAnasayfaBannerOtomatikGecisSuresi: String = "10",
            val bayiGirisiZorla: String = "0",
            val urunDetayMarkaGosterimi : String = "1",
            val urunDetayAdetDegistirme: String = "0",
            val stoktaOlmayanUrunuGizle: String = "1",
            val ipBazliDilOtomatikSec: String = "0",
            val ipBazliParaBirimiOtomatikSec: String = "0",
            val ipBazliUlkeOtomatikSec: String? = "1",
            val creditCardSpecialDiscount: Double = 0.0,
            val fiyatBilgisiLoginGerektirsin : String = "0",
            val stokYoksaFiyatGizle: String = "1",
            val sepetteTekrarEdenUrunUyar: String = "0",
            val loginMinimumKarakter: Int? = 6,
            val varyantiFotografOlarakGoster: String = "0",
            val sepetiWebviewGoster: String = "0",
            val hesabimMenusuFavoriIkonSekli: String = "heart",
            val urunDetayFiltreGizle : String = "0",
            val indirimOraniGizle: String = "0",
            val kvkkOnaylamayaZorla: String = "0",
            val hesapSilmeAktif: String = "0"
        ) {
            // Prints most fields, in an order that differs from the declaration;
            // urunDetayAdetDegistirme and hesapSilmeAktif are not included.
            override fun toString(): String {
                return "yeniSiparisSayfasiniAktiflestir : $yeniSiparisSayfasiniAktiflestir\n fiyatVirguldenSonra : $fiyatVirguldenSonra \n fiyatVirguldenSonraSiparis : $fiyatVirguldenSonraSiparis" +
                        " \nonTanimliAltUrunTur1Secili : $onTanimliAltUrunTur1Secili\n mobilUygulamayaYonlendir :$mobilUygulamayaYonlendir" +
                        " \nmobileAccess :$mobileAccess\n bayiGirisiZorla : $bayiGirisiZorla \nmobileShowTablet :$mobileShowTablet \nmobileBranchOffices : $mobileBranchOffices" +
                        " \naltKategoriSayilariGorunsun : $altKategoriSayilariGorunsun \ntumKatagoriUrunleriSecilebilsin : $tumKatagoriUrunleriSecilebilsin" +
                        " \nmobilSepetBirimiGoster :$mobilSepetBirimiGoster \nyeniAnlikBildirimYapisi : $yeniAnlikBildirimYapisi" +
                        " \nikameUruneYonlendir :$ikameUruneYonlendir \nmobilKullaniciGirisiZorla :$mobilKullaniciGirisiZorla \nurunListedeSepeteEkle :$urunListedeSepeteEkle" +
                        " \nurunDetaydaUrunKodunuGoster :$urunDetaydaUrunKodunuGoster" +
                        " \nurunAciklamaGoruntulemeTipi :$urunAciklamaGoruntulemeTipi" +
                        " \nodemeSecenekleriGoruntulemeTipi :$odemeSecenekleriGoruntulemeTipi" +
                        " \nurunYorumlariGoruntulemeTipi :$urunYorumlariGoruntulemeTipi" +
                        " \nurunTeknikOzellikleriGoruntelemeTipi :$urunTeknikOzellikleriGoruntelemeTipi" +
                        " \nanaSayfadaKatalogOkGosterimi :$anaSayfadaKatalogOkGosterimi" +
                        " \nmobilAnasayfaBannerOtomatikGecisSuresi :$mobilAnasayfaBannerOtomatikGecisSuresi" +
                        "\nurunDetayMarkaGosterimi :$urunDetayMarkaGosterimi" +
                        "\nstoktaOlmayanUrunuGizle : $stoktaOlmayanUrunuGizle \nipBazliDilOtomatikSec : $ipBazliDilOtomatikSec \nipBazliUlkeOtomatikSec : $ipBazliUlkeOtomatikSec \nipBazliParaBirimiOtomatikSec : $ipBazliParaBirimiOtomatikSec" +
                        "\n creditCardSpecialDiscount = $creditCardSpecialDiscount\n fiyatBilgisiLoginGerektirsin  = $fiyatBilgisiLoginGerektirsin \n stokYoksaFiyatGizle = $stokYoksaFiyatGizle \n sepetteTekrarEdenUrunUyar = $sepetteTekrarEdenUrunUyar \n" +
                        " loginMinimumKarakter = $loginMinimumKarakter \nvaryantiFotografOlarakGoster = $varyantiFotografOlarakGoster" +
                        " \nsepetiWebviewGoster = $sepetiWebviewGoster \nhesabimMenusuFavoriIkonSekli = $hesabimMenusuFavoriIkonSekli" +
                        " \nurunDetayFiltreGizle = $urunDetayFiltreGizle \nindirimOraniGizle = $indirimOraniGizle \nkvkkOnaylamayaZorla = $kvkkOnaylamayaZorla"
            }

        }


        /**
         * goPageUpButton defaults to "0" while actionButton is required. Neither this class nor
         * ActionButton overrides toString.
         */
        inner class BottomActionButton(
            val goPageUpButton: String = "0",
            val actionButton: ActionButton
        ) {

            /**
             * All three fields have defaults: active becomes "0", and url and icon become empty
             * strings when omitted.
             */
            inner class ActionButton(
                val active: String = "0",
                val url : String = "",
                val icon: String = ""
            )
        }

        /**
         * All nine tag sections are required. S1, S2 and New carry sizes, a color and a
         * translation; Stock and StockOut carry only positions and a color; PriceAlarm and
         * StockAlarm carry only a detail position and an icon.
         */
        inner class Tags(
            val favorite: Favorite,
            val new : New,
            val stock: Stock,
            val stockOut: StockOut,
            val share : Share,
            val priceAlarm : PriceAlarm,
            val stockAlarm : StockAlarm,
            val s1: S1,
            val s2: S2
        ) {

            /**
             * Prints favorite, new, stock, share, s1 and s2; stockOut, priceAlarm and stockAlarm
             * are left out.
             */
            override fun toString(): String {
                return "favorite : $favorite" +
                        "\n new :$new" +
                        "\n stock :$stock" +
                        "\n share : $share" +
                        "\n s1: $s1" +
                        "\n s2: $s2\n"
            }

            /**
             * Both positions default to "hide" and relationTag to an empty string, but the four
             * sizes and color are required; translation is nullable.
             */
            inner class S1(
                val positionList: String = "hide",
                val positionDetail: String = "hide",
                val relationTag: String = "",
                val sizeDetailDisplay: Int,
                val sizeSingleDisplay: Int,
                val sizeBinaryDisplay : Int,
                val sizeTripleDisplay: Int,
                val color: String,
                val translation: Translation<TranslationData>?
            ) {
                /**
                 * Nested inside S1, so it is a distinct type from S2.TranslationData and
                 * New.TranslationData despite having identical fields.
                 */
                inner class TranslationData(
                    val icon : String ,
                    val text: String,
                ) {
                    override fun toString(): String {
                        return "icon : $icon\n text: $text\n"
                    }
                }
                /**
                 * Prints positions, sizes, color and translation; relationTag is not printed.
                 */
                override fun toString(): String {
                    return "positionList :$positionList \n positionDetail : $positionDetail" +
                            "\n sizeDetailDisplay: $sizeDetailDisplay" +
                            "\n sizeSingleDisplay: $sizeSingleDisplay \nsizeBinaryDisplay : $sizeBinaryDisplay" +
                            " \nsizeTripleDisplay: $sizeTripleDisplay" +
                            "\n color: $color" +
                            " \ntranslation :$translation" +
                            "\n"
                }

            }

            /**
             * Same fields and defaults as S1 but a separate class, so an S1 cannot be used where
             * an S2 is expected.
             */
            inner class S2(
                val positionList: String = "hide",
                val positionDetail: String = "hide",
                val relationTag: String = "",
                val sizeDetailDisplay: Int,
                val sizeSingleDisplay: Int,
                val sizeBinaryDisplay : Int,
                val sizeTripleDisplay: Int,
                val color: String,
                val translation: Translation<TranslationData>?
            ) {

                /**
                 * Distinct from the S1 and New versions of TranslationData even though the fields
                 * are the same.
                 */
                inner class TranslationData(
                    val icon : String ,
                    val text: String
                ) {
                    override fun toString(): String {
                        return "icon : $icon\n text: $text\n"
                    }
                }
                /**
                 * Prints the same fields as S1.toString, again leaving out relationTag, one per
                 * line.
                 */
                override fun toString(): String {
                    return "positionList :$positionList" +
                            "\n positionDetail : $positionDetail" +
                            "\n sizeDetailDisplay: $sizeDetailDisplay" +
                            "\n sizeSingleDisplay: $sizeSingleDisplay" +
                            "\n sizeBinaryDisplay : $sizeBinaryDisplay" +
                            "\n sizeTripleDisplay: $sizeTripleDisplay" +
                            "\n color: $color" +
                            "\n translation :$translation" +
                            "\n"
                }

            }

            /**
             * Both positions default to "left_top". There is no relationTag here, unlike S1 and
             * S2.
             */
            inner class New(
                val positionList: String = "left_top",
                val positionDetail: String ="left_top",
                val sizeDetailDisplay: Int,
                val sizeSingleDisplay: Int,
                val sizeBinaryDisplay : Int,
                val sizeTripleDisplay: Int,
                val color: String,
                val translation: Translation<TranslationData>?
            ) {

                /**
                 * Another TranslationData with icon and text, separate from the S1 and S2 ones.
                 */
                inner class TranslationData(
                    val icon : String ,
                    val text: String
                ) {
                    override fun toString(): String {
                        return "icon : $icon\n text: $text\n"
                    }
                }
                /**
                 * Prints every field of New, with translation rendered through its own toString.
                 */
                override fun toString(): String {
                    return "positionList :$positionList \n" +
                            " positionDetail : $positionDetail \n" +
                            " sizeDetailDisplay: $sizeDetailDisplay" +
                            " \n sizeSingleDisplay: $sizeSingleDisplay" +
                            "\n sizeBinaryDisplay : $sizeBinaryDisplay \n" +
                            " sizeTripleDisplay: $sizeTripleDisplay \n" +
                            " color: $color \ntranslation :$translation \n"
                }

            }

            /**
             * Both positions default to "left_bottom"; color is required.
             */
            inner class Stock(
                val positionList: String = "left_bottom",
                val positionDetail: String = "left_bottom",
                val color: String
            ) {
                override fun toString(): String {
                    return "positionList : $positionList\n" +
                            " positionDetail :$positionDetail\n" +
                            " color :$color\n "
                }

            }

            /**
             * Same shape and defaults as Stock but a separate type, so the two are not
             * interchangeable.
             */
            inner class StockOut(
                val positionList: String ="left_bottom",
                val positionDetail: String ="left_bottom",
                val color: String
            ) {
                override fun toString(): String {
                    return "positionList : $positionList\n" +
                            " positionDetail :$positionDetail \n" +
                            "color :$color\n "
                }
            }

            /**
             * The list position defaults to "right_top" and the detail position to "rich_bar";
             * both icons and all four sizes are required.
             */
            inner class Favorite(
                val positionList: String = "right_top",
                val positionDetail: String ="rich_bar",
                val iconActive: String,
                val iconPassive: String,
                val sizeDetailDisplay: Int,
                val sizeSingleDisplay: Int,
                val sizeBinaryDisplay : Int,
                val sizeTripleDisplay: Int
            ) {
                /**
                 * Prints every field of Favorite, one per line.
                 */
                override fun toString(): String {
                    return "positionList :$positionList\n" +
                            " positionDetail:$positionDetail\n" +
                            " iconActive:$iconActive \n" +
                            " iconPassive: $iconPassive\n" +
                            " sizeDetailDisplay:$sizeDetailDisplay \n" +
                            "sizeSingleDisplay : $sizeSingleDisplay \n" +
                            " sizeBinaryDisplay: $sizeBinaryDisplay\n " +
                            "sizeTripleDisplay: $sizeTripleDisplay\n"
                }
            }

            /**
             * Shares Favorite's kind of position defaults, "right_bottom" and "rich_bar", with a
             * single icon instead of an active and passive pair.
             */
            inner class Share(
                val positionList: String = "right_bottom",
                val positionDetail: String = "rich_bar",
                val icon: String,
                val sizeDetailDisplay: Int,
                val sizeSingleDisplay: Int,
                val sizeBinaryDisplay : Int,
                val sizeTripleDisplay: Int
            ) {
                override fun toString(): String {
                    return "positionList : $positionList\n" +
                            "positionDetail :$positionDetail\n " +
                            "icon : $icon \n" +
                            "sizeDetailDisplay :$sizeDetailDisplay \n" +
                            "sizeSingleDisplay :$sizeSingleDisplay \n" +
                            "sizeBinaryDisplay :$sizeBinaryDisplay \n" +
                            "sizeTripleDisplay :$sizeTripleDisplay\n"
                }
            }

            /**
             * Holds only a detail position, defaulting to "hide", and a required icon; there is no
             * list position.
             */
            inner class PriceAlarm(
                val positionDetail: String = "hide",
                val icon: String
            ) {
                override fun toString(): String {
                    return "positionDetail : $positionDetail \n icon : $icon \n"
                }
            }

            /**
             * Mirrors PriceAlarm field for field as a distinct type.
             */
            inner class StockAlarm(
                val positionDetail: String = "hide",
                val icon: String
            ){
                override fun toString(): String {
                    return "positionDetail : $positionDetail\n icon : $icon \n"
                }
            }
        }


    }









    /**
     * Declared under InitModel rather than Settings, yet Settings.searchBar names it by its simple
     * name, which resolves here. All fields default to null, so an instance built with no
     * arguments has nothing set.
     */
    inner class SearchBar(
        val hideMicrophoneIcon: String? = null,
        val hideBarcodeIcon: String? = null,
        val homeExtraAction: HomeExtraAction? = null
    ){
        /**
         * Prints both icon flags and the nested action, with a null action printed as null.
         */
        override fun toString(): String {
            return "hideMicrophoneIcon : $hideMicrophoneIcon \n hideBarcodeIcon : $hideBarcodeIcon \n homeExtraAction: $homeExtraAction "
        }
        /**
         * Every field is a nullable string defaulting to null, needLogin included, so callers
         * check for null before comparing values.
         */
        inner class HomeExtraAction(
            val type: String? = null,
            val url: String? = null,
            val needLogin: String? = null,
            val icon: String? = null,
        ){
            /**
             * Prints all four fields on one line, separated by commas.
             */
            override fun toString(): String {
                return "type: $type , url: $url, needLogin: $needLogin, icon: $icon"
            }
        }

    }





}
