/*
 * Builds a multipart request from a url string and an image file, and passes it with the product
 * id to a web service created for this call. It returns that service's Single for the
 * personalization-image upload.
 */
package com.velvania.shopper.app_modules.product_detail;

import com.velvania.shopper.model.response.ImageUploadPersonalizationResponse;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.network.WebService;
import com.velvania.shopper.util.Logger;

import io.reactivex.Single;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class ImageUploadRepository {
    private final String tag = ImageUploadRepository.class.getSimpleName();

    /**
     * The url goes as a text/plain part and the image as multipart field "file0". The content type
     * follows StringsKt.contains on the file name with "jpeg".
     */
    public final Single<ImageUploadPersonalizationResponse> uploadImage(String productId, String url, File imageFile) {
        // The product id, url and file path are logged before the parts are built, so a failed
        // upload can be matched to its inputs.
        Logger.INSTANCE.d(tag, "productId: " + productId + ",url : " + url + ", imagePath: " + imageFile.getPath());

        //Create request body
        RequestBody urlRequestBody = RequestBody.create(MediaType.parse("text/plain"), url);
        Logger.INSTANCE.d(tag, "file_name: " + imageFile.getName());

        // The match ignores case because of the true argument. For example, "photo.JPEG" gives
        // image/jpeg, while "photo.jpg" gives image/png, since "jpg" does not contain "jpeg".
        RequestBody fileBody = RequestBody.create(MediaType.parse(kotlin.text.StringsKt.contains(imageFile.getName(), "jpeg", true) ? "image/jpeg" : "image/png"), imageFile);
        // The original file name is sent with the part, beside the field name.
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("file0", imageFile.getName(), fileBody);
        WebService webService = ApiClient.INSTANCE.createService(40L);

        return webService.uploadPersonalizationImage(productId, urlRequestBody, imagePart);
    }
}
