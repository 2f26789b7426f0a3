/*
 * Connects a JavaScript page to the Baidu OCR SDK, so the page can photograph a vehicle licence,
 * bank card or ID card and get the recognised fields back as JSON. The page first calls
 * initAccessToken, which sets hasGotToken once the SDK has a token. Each capture method then
 * stores the caller's context in mJsCallback, sets imagePath to the photo file and opens the
 * camera activity with a request code. onActivityResult uses that code to pick a recogniser, which
 * replies once through mJsCallback and then clears it. Only one call can be pending, because a new
 * call overwrites mJsCallback and imagePath.
 */
package com.fenvotra.twobaiduocr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidu.ocr.ui.camera.CameraView;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TwoBaiDuOcr extends UZModule {
    /**
     * Set true only by the token success callback and never reset here, so one successful
     * initAccessToken enables recognition for the life of this module.
     */
    private boolean hasGotToken = false;
    // 调用百度文字识别引参数变量
    private String apiKey;
    private String secretKey;
    // 图片路径
    private String imagePath;
    // 回调
    private UZModuleContext mJsCallback;
    //请求码
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;//通用文字识别
    /**
     * Each camera launch passes one of these codes so onActivityResult can tell which recognition
     * to run; onActivityResult matches only 120 (vehicle licence), 111 (bank card) and 102 (ID
     * card).
     */
    private static final int REQUEST_CODE_GENERAL = 105;//通用文字识别（含位置版）
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;//通用文字识别（高精度版）
    private static final int REQUEST_CODE_ACCURATE = 108;//通用文字识别（高精度含位置版）
    private static final int REQUEST_CODE_GENERAL_ENHANCED = 109;//通用文字识别（含生僻字版）

    private static final int REQUEST_CODE_GENERAL_WEBIMAGE = 110;//网络图片识别

    private static final int REQUEST_CODE_BANKCARD = 111;//银行卡识别
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;//行驶证识别
    private static final int REQUEST_CODE_DRIVING_LICENSE = 121;//驾驶证识别
    private static final int REQUEST_CODE_LICENSE_PLATE = 122;//车牌识别
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 123;//营业执照识别
    private static final int REQUEST_CODE_RECEIPT = 124;//通用票据识别
    private static final int REQUEST_CODE_PASSPORT = 125;//护照识别
    private static final int REQUEST_CODE_NUMBERS = 126;//数字识别
    private static final int REQUEST_CODE_QRCODE = 127;//二维码识别
    private static final int REQUEST_CODE_BUSINESSCARD = 128;//名片识别
    private static final int REQUEST_CODE_HANDWRITING = 129;//手写识别
    private static final int REQUEST_CODE_LOTTERY = 130;//彩票识别
    private static final int REQUEST_CODE_VATINVOICE = 131;//增值发票识别
    private static final int REQUEST_CODE_CUSTOM = 132;//自定义模板识别

    /**
     * Both ID card sides share this code; onActivityResult tells them apart by the content type
     * the camera activity returns in its result intent.
     */
    private static final int REQUEST_CODE_CAMERA = 102;//身份证识别

    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;


    public TwoBaiDuOcr(UZWebView webView) {
        super(webView);
    }

    /**
     * Returns the token flag and, when it is false, also shows a toast, so every call on the
     * not-ready path shows a message to the user.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            toastText("token还未成功获取");
        }
        return hasGotToken;
    }

    /**
     * The key pair is read from the app's feature configuration under the "twoBaiDuOcr" feature,
     * and the token request is asynchronous: the page gets exactly one reply, from onResult or
     * onError, after which mJsCallback is cleared.
     */
    public void jsmethod_initAccessToken(final UZModuleContext moduleContext) {
        mJsCallback = moduleContext;
        apiKey = getFeatureValue("twoBaiDuOcr", "apiKey");
        secretKey = getFeatureValue("twoBaiDuOcr", "secretKey");
        OCR.getInstance(context()).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
                // The flag is set before the page is told of success, so a capture the page starts
                // in response already passes checkTokenStatus.
                hasGotToken = true;
                if (mJsCallback != null) {
                    try {
                        JSONObject ret = new JSONObject();
                        ret.put("status", true);
                        ret.put("msg", "token成功获取");
                        mJsCallback.success(ret, true);
                        mJsCallback = null;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // On failure the flag stays false, the user sees a toast and the page gets status
                // false; calling initAccessToken again retries with the same configured keys.
                error.printStackTrace();
                toastText("AK，SK方式获取token失败");
                if (mJsCallback != null) {
                    try {
                        JSONObject ret = new JSONObject();
                        ret.put("status", false);
                        ret.put("msg", "token获取失败");
                        mJsCallback.success(ret, true);
                        mJsCallback = null;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, context().getApplicationContext(), apiKey, secretKey);
    }

    /**
     * Sets up the SDK's on-device camera helper with the licence held by the OCR instance. The
     * init callback given here has only onError, so the page gets a reply only on failure. It
     * replies through moduleContext directly, so mJsCallback is assigned but never cleared on this
     * path.
     */
    public void jsmethod_initCameraNative(final UZModuleContext moduleContext) {
        mJsCallback = moduleContext;
        CameraNativeHelper.init(context(), OCR.getInstance(context()).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        switch (errorCode) {
                            case CameraView.NATIVE_SOLOAD_FAIL:
                            case CameraView.NATIVE_AUTH_FAIL:
                            case CameraView.NATIVE_INIT_FAIL:
                                break;
                            default:
                                String.valueOf(errorCode);
                        }
                        // The page hears of the failure, with status false as for the token.
                        try {
                            JSONObject ret = new JSONObject();
                            ret.put("status", false);
                            ret.put("code", errorCode);
                            moduleContext.success(ret, true);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens the camera with the general content type, so the user takes a plain photo with no card
     * outline, and onActivityResult later runs vehicle licence recognition on the file.
     */
    public void jsmethod_vehicleLicense(UZModuleContext moduleContext) {
        mJsCallback = moduleContext;
        Intent intent = new Intent(context(), CameraActivity.class);
        // imagePath is set before launch so that the camera writes the photo here and the result
        // handler reads the same path back.
        imagePath = FileUtil.getSaveFile(context().getApplicationContext()).getAbsolutePath();
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, imagePath);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
        startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
    }

    /**
     * Same flow as the vehicle licence capture, but the camera uses the bank card layout and the
     * result goes to bank card recognition.
     */
    public void jsmethod_bankcard(UZModuleContext moduleContext) {
        mJsCallback = moduleContext;
        Intent intent = new Intent(context(), CameraActivity.class);
        imagePath = FileUtil.getSaveFile(context().getApplicationContext()).getAbsolutePath();
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, imagePath);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_BANK_CARD);
        startActivityForResult(intent, REQUEST_CODE_BANKCARD);
    }

    /**
     * The native flag turns on the on-device camera helper set up by initCameraNative, and the
     * manual flag makes the user take the photo. The content type travels back in the result
     * intent and selects the front side in onActivityResult.
     */
    public void jsmethod_idCardFront(UZModuleContext moduleContext) {
        mJsCallback = moduleContext;
        imagePath = FileUtil.getSaveFile(context().getApplicationContext()).getAbsolutePath();
        Intent intent = new Intent(context(), CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                imagePath);
        intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                true);
        intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true);//打开手动拍照
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Same as the front-side capture except for the content type, which makes onActivityResult
     * recognise the back side.
     */
    public void jsmethod_idCardBack(UZModuleContext moduleContext) {
        mJsCallback = moduleContext;
        imagePath = FileUtil.getSaveFile(context().getApplicationContext()).getAbsolutePath();
        Intent intent = new Intent(context(), CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                imagePath);
        intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                true);
        intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true);// 打开手动拍照
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Runs when the camera activity returns. Each branch acts only on RESULT_OK, so a cancelled
     * capture sends no reply and leaves mJsCallback set until the next call overwrites it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without a token the page gets status false with the photo path. The method does not
        // return here, so a matching branch below still starts recognition, but its listeners find
        // mJsCallback null and send nothing.
        if (!checkTokenStatus()) {
            if (mJsCallback != null) {
                try {
                    JSONObject ret = new JSONObject();
                    ret.put("status", false);
                    ret.put("msg", "token还未成功获取");
                    ret.put("imagePath", imagePath);
                    mJsCallback.success(ret, true);
                    mJsCallback = null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        //车辆识别
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == Activity.RESULT_OK) {
            // The recognition service receives the photo path and reports back through this
            // listener as a JSON string or an OCRError.
            RecognizeService.recVehicleLicense(context(), imagePath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String results) {
                            // A null result string sends no reply and leaves mJsCallback pending.
                            if (results != null && mJsCallback != null) {
                                try {
                                    JSONObject json = new JSONObject(results);
                                    // Each field is the "words" value inside a nested object keyed
                                    // by the Chinese label under "words_result". If even one label
                                    // is missing, getJSONObject throws, and the catch below sends
                                    // one status false reply instead of a partial result.
                                    JSONObject wordsResult = json.getJSONObject("words_result");
                                    String brandModel = wordsResult.getJSONObject("品牌型号").getString("words");//品牌型号
                                    String issueDate = wordsResult.getJSONObject("发证日期").getString("words");//发证日期
                                    String usageNature = wordsResult.getJSONObject("使用性质").getString("words");//使用性质
                                    String engineNumber = wordsResult.getJSONObject("发动机号码").getString("words");//发动机号码
                                    String licenseNumber = wordsResult.getJSONObject("号牌号码").getString("words");//号牌号码
                                    String owner = wordsResult.getJSONObject("所有人").getString("words");//所有人
                                    String adress = wordsResult.getJSONObject("住址").getString("words");//住址
                                    String registrationDate = wordsResult.getJSONObject("注册日期").getString("words");//注册日期
                                    String vehicleCode = wordsResult.getJSONObject("车辆识别代号").getString("words");//车辆识别代号
                                    String vehicleType = wordsResult.getJSONObject("车辆类型").getString("words");//车辆类型

                                    // Field names are changed to English keys for the page, and
                                    // the photo path is included so the page can show the image
                                    // next to the data.
                                    JSONObject ret = new JSONObject();
                                    ret.put("status", true);
                                    ret.put("msg", "识别成功");
                                    ret.put("imagePath", imagePath);
                                    ret.put("brandModel", brandModel);
                                    ret.put("issueDate", issueDate);
                                    ret.put("usageNature", usageNature);
                                    ret.put("engineNumber", engineNumber);
                                    ret.put("licenseNumber", licenseNumber);
                                    ret.put("owner", owner);
                                    ret.put("adress", adress);
                                    ret.put("registrationDate", registrationDate);
                                    ret.put("vehicleCode", vehicleCode);
                                    ret.put("vehicleType", vehicleType);
                                    mJsCallback.success(ret, true);
                                    mJsCallback = null;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // mJsCallback is still set at this point, because a throw
                                    // during parsing skips the clearing line in the try block.
                                    try {
                                        JSONObject ret = new JSONObject();
                                        ret.put("status", false);
                                        ret.put("msg", "识别错误");
                                        ret.put("imagePath", imagePath);
                                        mJsCallback.success(ret, true);
                                        mJsCallback = null;
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(OCRError error) {
                            // Both branches send status false with the photo path; the second
                            // covers a null error, which gets the fallback message "识别错误" in place
                            // of the error text.
                            if (error != null && mJsCallback != null) {
                                try {
                                    JSONObject ret = new JSONObject();
                                    ret.put("status", false);
                                    ret.put("msg", error.getMessage());
                                    ret.put("imagePath", imagePath);
                                    mJsCallback.success(ret, true);
                                    mJsCallback = null;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (mJsCallback != null) {
                                try {
                                    JSONObject ret = new JSONObject();
                                    ret.put("status", false);
                                    ret.put("msg", error != null ? error.getMessage() : "识别错误");
                                    ret.put("imagePath", imagePath);
                                    mJsCallback.success(ret, true);
                                    mJsCallback = null;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
        //银行卡识别
        if (requestCode == REQUEST_CODE_BANKCARD && resultCode == Activity.RESULT_OK) {
            RecognizeService.recBankCard(context(), imagePath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String results) {
                            if (results != null && mJsCallback != null) {
                                try {
                                    // The service's JSON is passed on as it is, with status and
                                    // imagePath added to it. If the string does not parse, the
                                    // exception is only printed and the page gets no reply.
                                    JSONObject ret = new JSONObject(results);
                                    ret.put("status", true);
                                    ret.put("imagePath", imagePath);
                                    mJsCallback.success(ret, true);
                                    mJsCallback = null;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(OCRError error) {
                            // Unlike the vehicle licence handler, a null error sends no reply
                            // here, and the message is always the fixed "识别错误" text rather than
                            // the SDK's message.
                            if (error != null && mJsCallback != null) {
                                try {
                                    JSONObject ret = new JSONObject();
                                    ret.put("status", false);
                                    ret.put("msg", "识别错误");
                                    ret.put("imagePath", imagePath);
                                    mJsCallback.success(ret, true);
                                    mJsCallback = null;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }

        //身份证识别
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // With no result intent or no content type, no recognition runs and the page gets no
            // reply.
            if (data != null) {
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                if (!TextUtils.isEmpty(contentType)) {
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, imagePath);
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_BACK, imagePath);
                    }
                }
            }

        }
    }

    /**
     * Runs ID card recognition on filePath through the OCR SDK and sends the result to
     * mJsCallback. Direction detection lets a rotated photo be read, the image is compressed to
     * quality 30 on the 0-100 scale before upload, and risk detection fills riskType in the reply.
     */
    private void recIDCard(String idCardSide, String filePath) {

        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量0-100
        param.setImageQuality(30);
        // 设置是否检测身份证风险
        param.setDetectRisk(true);

        OCR.getInstance(context()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A null result sends no reply and leaves mJsCallback pending.
                if (result != null) {
                    if (mJsCallback != null) {
                        try {
                            JSONObject json = new JSONObject();

                            // These three fields and the status are sent for either side. Only the
                            // side names "front" and "back" add the side's own fields, so any
                            // other value returns just the common fields.
                            json.put("riskType", result.getRiskType()); //风险类型
                            json.put("imageStatus", result.getImageStatus());//相片类别
                            json.put("idCardSide", result.getIdCardSide());// 正面或反面

                            json.put("status", true);
                            json.put("imagePath", imagePath);
                            // Front-side replies add the holder's personal fields; back-side
                            // replies add the issuing authority and the validity dates.
                            if (result.getIdCardSide().equals("front")) {
                                json.put("address", result.getAddress());
                                json.put("birthday", result.getBirthday());
                                json.put("idNumber", result.getIdNumber());
                                json.put("ethnic", result.getEthnic());
                                json.put("gender", result.getGender());
                                json.put("name", result.getName());
                            } else if (result.getIdCardSide().equals("back")) {
                                json.put("expiryDate", result.getExpiryDate());
                                json.put("issueAuthority", result.getIssueAuthority());
                                json.put("signDate", result.getSignDate());
                            }
                            mJsCallback.success(json, true);
                            mJsCallback = null;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

            }

            @Override
            public void onError(OCRError ocrError) {
                // A null error sends nothing, so the call stays pending; otherwise the SDK's
                // message goes back with status false.
                if (ocrError != null && mJsCallback != null) {
                    try {
                        JSONObject ret = new JSONObject();
                        ret.put("status", false);
                        ret.put("msg", ocrError.getMessage());
                        ret.put("imagePath", imagePath);
                        mJsCallback.success(ret, true);
                        mJsCallback = null;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Toasts must be shown on the UI thread, so the message is posted there, which lets SDK
     * callbacks call this from any thread. The application context is used, so the toast does not
     * depend on the current activity.
     */
    private void toastText(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context().getApplicationContext(), str, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * When the storage read permission is missing, this asks for it with request code 1000 and
     * returns false at once, without waiting for the user's answer; a caller has to check again
     * once the permission has been granted.
     */
    private boolean checkGalleryPermission() {
        int ret = ActivityCompat.checkSelfPermission(context(), Manifest.permission
                .READ_EXTERNAL_STORAGE);
        if (ret != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
            return false;
        }
        return true;
    }

    /**
     * Runs when the module is torn down: the on-device camera helper is released, and the pending
     * callback is dropped so that a late SDK result cannot reply to a page that is gone.
     */
    @Override
    protected void onClean() {
        CameraNativeHelper.release();//释放检测资源

        if (mJsCallback != null) {
            mJsCallback = null;
        }

    }


}
