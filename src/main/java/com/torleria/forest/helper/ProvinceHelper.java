package com.torleria.forest.helper;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Region data for the three-level province / city / district picker, read from the asset
 * "province.json": [{"name":"省","city":[{"name":"市","area":["区",...]},...]},...].
 */
public class ProvinceHelper {

    public static String getProvinceJson(Context context) {
        try (InputStream in = context.getAssets().open("province.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static List<String> getCityList1(String json) {
        List<String> list = new ArrayList<>();
        for (JsonElement province : provinces(json)) {
            list.add(province.getAsJsonObject().get("name").getAsString());
        }
        return list;
    }

    public static List<List<String>> getCityList2(String json) {
        List<List<String>> list = new ArrayList<>();
        for (JsonElement province : provinces(json)) {
            List<String> cities = new ArrayList<>();
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("city")) {
                cities.add(city.getAsJsonObject().get("name").getAsString());
            }
            list.add(cities);
        }
        return list;
    }

    public static List<List<List<String>>> getCityList3(String json) {
        List<List<List<String>>> list = new ArrayList<>();
        for (JsonElement province : provinces(json)) {
            List<List<String>> cities = new ArrayList<>();
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("city")) {
                List<String> areas = new ArrayList<>();
                for (JsonElement area : city.getAsJsonObject().getAsJsonArray("area")) {
                    areas.add(area.getAsString());
                }
                cities.add(areas);
            }
            list.add(cities);
        }
        return list;
    }

    private static JsonArray provinces(String json) {
        JsonElement element = StringHelper.isEmpty(json) ? null : JsonParser.parseString(json);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }
}
