/*
 * Drives the OCR module's script-facing methods under Robolectric through a Host that supplies the
 * web view, hands calls in, feeds photos with a canned recognition reply and records each reply
 * the module sends back. Each recognition test gets a token first, starts a front, back, bank card
 * or licence call, then passes takePhoto the service's JSON and reads the newest reply. Without a
 * token, the photo is answered only with a refusal.
 */
package com.fenvotra.twobaiduocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrobex.example.Host;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class TwoBaiDuOcrTest {

    /**
     * A complete licence reply: words_result keyed by the licence's field labels, each value under
     * words. The last test renames 车辆类型 to 类型 so that one label goes missing.
     */
    static final String LICENCE = "{words_result:{品牌型号:{words:'大众'},发证日期:{words:'20200101'},"
            + "使用性质:{words:'非营运'},发动机号码:{words:'E123'},号牌号码:{words:'京A12345'},所有人:{words:'张三'},"
            + "住址:{words:'北京'},注册日期:{words:'20191231'},车辆识别代号:{words:'LV123'},车辆类型:{words:'小型轿车'}}}";

    private Host host;
    private TwoBaiDuOcr module;

    @Before
    public void setUp() {
        host = new Host();
        module = new TwoBaiDuOcr(host.webView);
    }

    /**
     * Every test except the refusal test calls this first, because the module refuses photo calls
     * until the token request has succeeded.
     */
    private void token() {
        module.jsmethod_initAccessToken(host.call("initAccessToken", "{}"));
    }

    @Test
    public void tokenFromTheAppsKeysAndFailureWithoutOne() throws Exception {
        token();
        assertTrue(host.last().getBoolean("status"));
        assertEquals("token成功获取", host.last().getString("msg"));

        // The module reads its keys through getFeatureValue, so returning null for secretKey alone
        // is enough to make the token request fail.
        TwoBaiDuOcr keyless = new TwoBaiDuOcr(host.webView) {
            @Override
            public String getFeatureValue(String feature, String key) {
                return "secretKey".equals(key) ? null : super.getFeatureValue(feature, key);
            }
        };
        keyless.jsmethod_initAccessToken(host.call("initAccessToken", "{}"));
        assertFalse(host.last().getBoolean("status"));
        assertEquals("token获取失败", host.last().getString("msg"));
    }

    @Test
    public void idCardFrontAndBack() throws Exception {
        token();
        module.jsmethod_idCardFront(host.call("idCardFront", "{}"));
        // The module maps these labels to English keys such as name and idNumber, and copies
        // image_status as imageStatus.
        host.takePhoto(module, "{words_result:{姓名:{words:'张三'},性别:{words:'男'},民族:{words:'汉'},"
                + "出生:{words:'19900101'},住址:{words:'北京'},公民身份号码:{words:'110101199001011234'}},"
                + "image_status:'normal',risk_type:'normal'}");
        JSONObject front = host.last();
        assertTrue(front.getBoolean("status"));
        assertEquals("front", front.getString("idCardSide"));
        assertEquals("张三", front.getString("name"));
        assertEquals("110101199001011234", front.getString("idNumber"));
        assertEquals("normal", front.getString("imageStatus"));

        module.jsmethod_idCardBack(host.call("idCardBack", "{}"));
        host.takePhoto(module, "{words_result:{失效日期:{words:'20300101'},签发机关:{words:'北京公安局'},"
                + "签发日期:{words:'20100101'}},image_status:'normal',risk_type:'normal'}");
        assertEquals("back", host.last().getString("idCardSide"));
        assertEquals("北京公安局", host.last().getString("issueAuthority"));
        // The back reply carries only the back's fields; nothing from the earlier front call is
        // carried into it.
        assertFalse(host.last().has("name"));
        // The front's photo is still where its reply says.
        String frontWords = new String(Files.readAllBytes(Paths.get(front.getString("imagePath") + ".json")),
                StandardCharsets.UTF_8);
        // The .json stored beside the front photo still holds the front's words after the back
        // call, so each call keeps its own files.
        assertTrue(frontWords.contains("张三"));
    }

    @Test
    public void bankCardReplyIsPassedThrough() throws Exception {
        token();
        module.jsmethod_bankcard(host.call("bankcard", "{}"));
        // Bank card replies have no words_result; the module passes the result object to the page
        // as it came.
        host.takePhoto(module, "{result:{bank_card_number:'6222 0000 1111 2222',bank_name:'工商银行'}}");
        assertTrue(host.last().getBoolean("status"));
        assertEquals("工商银行", host.last().getJSONObject("result").getString("bank_name"));
    }

    @Test
    public void vehicleLicenseAndAReplyMissingAField() throws Exception {
        token();
        module.jsmethod_vehicleLicense(host.call("vehicleLicense", "{}"));
        host.takePhoto(module, LICENCE);
        assertTrue(host.last().getBoolean("status"));
        assertEquals("大众", host.last().getString("brandModel"));
        assertEquals("小型轿车", host.last().getString("vehicleType"));

        module.jsmethod_vehicleLicense(host.call("vehicleLicense", "{}"));
        // Without the 车辆类型 label the reply cannot be mapped in full, and the module answers with
        // status false instead of a partial result.
        host.takePhoto(module, LICENCE.replace("车辆类型", "类型"));
        assertFalse(host.last().getBoolean("status"));
        assertEquals("识别错误", host.last().getString("msg"));
    }

    @Test
    public void aPhotoBeforeATokenIsRefused() throws Exception {
        module.jsmethod_bankcard(host.call("bankcard", "{}"));
        host.takePhoto(module, "{result:{bank_name:'工商银行'}}");
        // Only the refusal is sent; the recognition reply fed in is not turned into a second
        // answer.
        assertEquals(1, host.replies.size());
        assertFalse(host.last().getBoolean("status"));
        assertEquals("token还未成功获取", host.last().getString("msg"));
    }
}
