package com.velvania.shopper.app_modules.product_detail;

import com.velvania.shopper.model.response.ImageUploadPersonalizationResponse;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.network.WebService;
import com.velvania.shopper.util.Logger;

import f.d.u;

import java.io.File;

import k.b0;
import k.v;
import k.w;

public final class ImageUploadRepository {
    private final String tag = ImageUploadRepository.class.getSimpleName();

    /**
     * The url goes as a text/plain part and the image as multipart field "file0". The content type
     * follows h.f0.f_2.a on the file name with "jpeg".
     */
    public final u<ImageUploadPersonalizationResponse> uploadImage(String productId, String url, File imageFile) {
        Logger.INSTANCE.d(tag, "productId: " + productId + ",url : " + url + ", imagePath: " + imageFile.getPath());

        //Create request body
        b0 urlRequestBody = b0.a(v.b("text/plain"), url);
        Logger.INSTANCE.d(tag, "file_name: " + imageFile.getName());

        b0 fileBody = b0.a(v.b(h.f0.f_2.a(imageFile.getName(), "jpeg", true) ? "image/jpeg" : "image/png"), imageFile);
        w.b_2 imagePart = w.b_2.a("file0", imageFile.getName(), fileBody);
        // A new service is built on every upload with 40L.
        WebService webService = ApiClient.INSTANCE.createService(40L);

        return webService.uploadPersonalizationImage(productId, urlRequestBody, imagePart);
    }
}
