/*
 * Holds a user's profile split into sections and turns the sections whose keys have been marked
 * changed into one JSON string. Each setter stores a section and records its key in pendingKeys.
 * toJson walks those keys and builds one child object per key from the matching field. No key is
 * ever removed from pendingKeys, so every later toJson call repeats all sections marked so far.
 * The nested static classes are plain holders for each section's values; the switch-like ones
 * expose their private value only through static getters.
 */
package com.baidu.mapframework.mertialcenter.model;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalProfile {

  /**
   * Each section field is read only in toJson, under its own key. A field left null still produces
   * an empty object for that key once the key is pending.
   */
  private Address home;
  private Address company;
  private Address sugHome;
  private Address sugComp;
  private Address homeNear;
  private Address companyNear;
  private ArrayList<FrequentAddrs> freqAddrs;
  private TravelPref travelPref;
  private BasicProp basicProp;
  private CarInfo carInfo;
  private CarOwner carOwner;
  private InterestSetting interest;
  private LocalCity localCity;
  private ComAddrRecommend comAddrRecommend;
  private XiaoduPrefs xiaoduPref;
  private CommuteTime commuteTime;
  private CommutePref commutePref;
  private Footprint footprint;
  private DigAddr digAddr;
  private Privacy privacy;

  /**
   * Each of these is written as an object with one member named "switch" holding the holder's
   * value; a null holder gives an empty object.
   */
  private SwitchSetting searchRecommend;
  private SwitchSetting basemapRecommend;
  private SwitchSetting panoramaRecommend;
  private SwitchSetting naviRecommend;
  private SwitchSetting taxiRecommend;
  private SwitchSetting privacyClipboard;
  private SwitchSetting resourceRecommend;
  private SwitchSetting ugcLightRecommend;
  private SwitchSetting noteRecommend;
  private SwitchSetting commuteStation;
  private SwitchSetting bussinessSms;
  private SwitchSetting serverRecommend;
  private SwitchSetting travelaideRecommend;
  private SwitchSetting smartWidgetRecommend;
  private SwitchSetting nearbyRecommend;
  private SwitchSetting pubtransitRecommend;
  private SwitchSetting aitravelRecommend;

  /**
   * Serialized under the key "switch" with a member named "personalized", unlike the SwitchSetting
   * fields, which use "switch" as the member name.
   */
  private PersonalizedSwitch switchSetting;

  /**
   * Keys of the sections toJson will write. Being a set, it holds each key once however often a
   * setter runs. Its iteration order is unspecified and decides the order in which sections are
   * visited.
   */
  private HashSet<String> pendingKeys = new HashSet<String>();

  /**
   * 转json
   *
   * @return json string
   */
  public String toJson() {
    // Top-level result, with one child object per pending key, keyed by that key.
    JSONObject json = new JSONObject();
    // a set interest, digaddr or footprint section aborts serialization with an exception
    boolean aborted = false;

    // Any exception thrown inside the loop, such as a JSONException from put, is caught and
    // dropped. The string returned then holds only the sections built before that point.
    try {
      // A key that matches no branch adds nothing.
      for (String key : pendingKeys) {
        if ("home".equals(key)) {
          JSONObject home_json = new JSONObject();
          // A null section still adds an empty object, so the receiver sees the key with no
          // members.
          if (null != home) {
            home_json.put("name", home.name);
            home_json.put("locx", home.locX);
            home_json.put("locy", home.locY);
            home_json.put("poi_id", home.poiId);
            // pok is sent only when true, as the string "1"; false leaves the member out rather
            // than sending "0".
            if (home.pok) {
              home_json.put("pok", "1");
            }
          }
          json.put("home", home_json);
        } else if ("company".equals(key)) {
          JSONObject company_json = new JSONObject();
          if (null != company) {
            company_json.put("name", company.name);
            company_json.put("locx", company.locX);
            company_json.put("locy", company.locY);
            company_json.put("poi_id", company.poiId);
            if (company.pok) {
              company_json.put("pok", "1");
            }
          }
          json.put("company", company_json);
        } else if ("sug_home".equals(key)) {
          // Suggested addresses send name, position and poi_id only; pok and note are not written
          // for them.
          JSONObject home_json = new JSONObject();
          if (null != sugHome) {
            home_json.put("name", sugHome.name);
            home_json.put("locx", sugHome.locX);
            home_json.put("locy", sugHome.locY);
            home_json.put("poi_id", sugHome.poiId);
          }
          json.put("sug_home", home_json);
        } else if ("sug_comp".equals(key)) {
          JSONObject company_json = new JSONObject();
          if (null != sugComp) {
            company_json.put("name", sugComp.name);
            company_json.put("locx", sugComp.locX);
            company_json.put("locy", sugComp.locY);
            company_json.put("poi_id", sugComp.poiId);
          }
          json.put("sug_comp", company_json);
        } else if ("home_near".equals(key)) {
          // Uses the same layout as home, pok included, but under the key home_near.
          JSONObject company_json = new JSONObject();
          if (null != homeNear) {
            company_json.put("name", homeNear.name);
            company_json.put("locx", homeNear.locX);
            company_json.put("locy", homeNear.locY);
            company_json.put("poi_id", homeNear.poiId);
            if (homeNear.pok) {
              company_json.put("pok", "1");
            }
          }
          json.put("home_near", company_json);
        } else if ("company_near".equals(key)) {
          JSONObject company_json = new JSONObject();
          if (null != companyNear) {
            company_json.put("name", companyNear.name);
            company_json.put("locx", companyNear.locX);
            company_json.put("locy", companyNear.locY);
            company_json.put("poi_id", companyNear.poiId);
            if (companyNear.pok) {
              company_json.put("pok", "1");
            }
          }
          json.put("company_near", company_json);
        } else if ("travelpref".equals(key)) {
          JSONObject prefs_json = new JSONObject();
          if (null != travelPref) {
            prefs_json.put("bus", travelPref.bus);
            prefs_json.put("drive", travelPref.drive);
            prefs_json.put("bike", travelPref.bike);
            prefs_json.put("taxi", travelPref.taxi);
          }
          json.put("travelpref", prefs_json);
        } else if ("basicprop".equals(key)) {
          JSONObject prop_json = new JSONObject();
          if (null != basicProp) {
            prop_json.put("birthyear", basicProp.birthYear);
            prop_json.put("birthmonth", basicProp.birthMonth);
            prop_json.put("birthdate", basicProp.birthDate);
            prop_json.put("gender", basicProp.gender);
            prop_json.put("profile", basicProp.profile);
          }
          json.put("basicprop", prop_json);
        } else if ("carinfo".equals(key)) {
          JSONObject carinfo_json = new JSONObject();
          if (null != carInfo) {
            carinfo_json.put("plate", carInfo.plate);
          }
          json.put("carinfo", carinfo_json);
        } else if ("carowner".equals(key)) {
          JSONObject carowner_json = new JSONObject();
          if (null != carOwner) {
            carowner_json.put("type", carOwner.type);
            carowner_json.put("weight", carOwner.weight);
          }
          json.put("carowner", carowner_json);
        } else if ("xiaodupref".equals(key)) {
          JSONObject xiaoduprefs_json = new JSONObject();
          if (xiaoduPref != null) {
            // Entries become members keyed by their 1-based position as a string, so two entries
            // give members "1" and "2". A null entries list throws here, and the outer catch turns
            // that into an early return.
            for (int i = 0; i < xiaoduPref.entries.size(); i++) {
              JSONObject xiaoduPref_json = new JSONObject();
              xiaoduPref_json.put("id", xiaoduPref.entries.get(i).id);
              xiaoduPref_json.put("name", xiaoduPref.entries.get(i).name);
              xiaoduPref_json.put("setfrom", xiaoduPref.entries.get(i).setFrom);
              xiaoduprefs_json.put(String.valueOf(i + 1), xiaoduPref_json);
            }
          }
          json.put("xiaodupref", xiaoduprefs_json);
        } else if ("localcity".equals(key)) {
          JSONObject localcity_json = new JSONObject();
          // Both the holder and its cities entry must be present; otherwise localcity is an empty
          // object rather than one with an empty data member.
          if (localCity != null && localCity.cities != null) {
            JSONObject cities_json = new JSONObject();
            cities_json.put("city", localCity.cities.city);
            cities_json.put("weight", localCity.cities.weight);
            localcity_json.put("data", cities_json);
          }
          json.put("localcity", localcity_json);
        } else if ("freqaddrs".equals(key)) {
          JSONObject freqaddrs_json = new JSONObject();
          if (freqAddrs != null && freqAddrs.size() > 0) {
            for (FrequentAddrs item : freqAddrs) {
              // Every group writes SIZE into the same object, so only the last group visited keeps
              // its value: groups of size 2 then 5 leave SIZE as 5.
              freqaddrs_json.put("SIZE", item.size);
              JSONArray addrs_json = new JSONArray();
              // Each address is wrapped in a one-member object keyed by the address's own name,
              // and the wrappers form the group's array.
              for (Address addr : item.addresses) {
                JSONObject item_json = new JSONObject();
                JSONObject addr_json = new JSONObject();
                addr_json.put("name", addr.name);
                addr_json.put("locx", addr.locX);
                addr_json.put("locy", addr.locY);
                addr_json.put("poi_id", addr.poiId);
                addr_json.put("note", addr.note);
                if (addr.pok) {
                  addr_json.put("pok", "1");
                }
                // A null address name is a null key, which makes put throw and ends the whole loop
                // through the outer catch.
                item_json.put(addr.name, addr_json);
                addrs_json.put(item_json);
              }
              // Two groups with the same name leave only the later one's array, because put
              // replaces the earlier value.
              freqaddrs_json.put(item.name, addrs_json);
            }
          }
          json.put("freqaddrs", freqaddrs_json);
        } else if ("commutetime".equals(key)) {
          JSONObject commutetime_json = new JSONObject();
          if (null != commuteTime) {
            commutetime_json.put("arrive_company", commuteTime.arriveCompany);
            commutetime_json.put("leave_company", commuteTime.leaveCompany);
            commutetime_json.put("days", commuteTime.days);
          }
          json.put("commutetime", commutetime_json);
        } else if ("commutepref".equals(key)) {
          JSONObject commutepref_json = new JSONObject();
          if (null != commutePref) {
            commutepref_json.put("type", commutePref.type);
          }
          json.put("commutepref", commutepref_json);
        } else if ("interest".equals(key)) {
          JSONObject interest_json = new JSONObject();
          if (null != interest) {
            // refresh(1) runs and its result is discarded. The loop then stops, so keys not yet
            // visited are never written.
            interest.refresh(1);
            aborted = true;
            break;
          }
          // Reached only when interest is null, which leaves an empty object.
          json.put("interest", interest_json);
        } else if ("switch".equals(key)) {
          JSONObject switch_json = new JSONObject();
          if (null != switchSetting) {
            switch_json.put("personalized", PersonalizedSwitch.getSwitch(switchSetting));
          }
          json.put("switch", switch_json);
        } else if ("comaddr_recommend".equals(key)) {
          JSONObject com_recommend = new JSONObject();
          if (null != comAddrRecommend) {
            com_recommend.put("switch", ComAddrRecommend.getSwitch(comAddrRecommend));
          }
          json.put("comaddr_recommend", com_recommend);
        } else if ("digaddr".equals(key)) {
          JSONObject digaddr_json = new JSONObject();
          if (null != digAddr) {
            // process() runs and its result is discarded; as with interest, the remaining keys are
            // skipped.
            digAddr.process();
            aborted = true;
            break;
          }
          // Reached only when digAddr is null.
          json.put("digaddr", digaddr_json);
        } else if ("footprint".equals(key)) {
          JSONObject footprint_json = new JSONObject();
          if (null != footprint) {
            // Same pattern as digaddr: process() runs, then the loop stops.
            footprint.process();
            aborted = true;
            break;
          }
          json.put("footprint", footprint_json);
        } else if ("privacy".equals(key)) {
          JSONObject privacy_json = new JSONObject();
          if (null != privacy) {
            // A null address is left out by put, so the privacy object stays empty.
            privacy_json.put("address", Privacy.getAddress(privacy));
          }
          json.put("privacy", privacy_json);
        } else if ("travelaide_recommend".equals(key)) {
          JSONObject travelaide_recommend_json = new JSONObject();
          if (null != travelaideRecommend) {
            travelaide_recommend_json.put("switch", SwitchSetting.getSwitch(travelaideRecommend));
          }
          json.put("travelaide_recommend", travelaide_recommend_json);
        } else if ("smartWidget_recommend".equals(key)) {
          JSONObject smartWidget_recommend_json = new JSONObject();
          if (null != smartWidgetRecommend) {
            smartWidget_recommend_json.put("switch", SwitchSetting.getSwitch(smartWidgetRecommend));
          }
          json.put("smartWidget_recommend", smartWidget_recommend_json);
        } else if ("nearby_recommend".equals(key)) {
          JSONObject nearby_recommend_json = new JSONObject();
          if (null != nearbyRecommend) {
            nearby_recommend_json.put("switch", SwitchSetting.getSwitch(nearbyRecommend));
          }
          json.put("nearby_recommend", nearby_recommend_json);
        } else if ("pubtransit_recommend".equals(key)) {
          JSONObject pubtransit_recommend_json = new JSONObject();
          if (null != pubtransitRecommend) {
            pubtransit_recommend_json.put("switch", SwitchSetting.getSwitch(pubtransitRecommend));
          }
          json.put("pubtransit_recommend", pubtransit_recommend_json);
        } else if ("aitravel_recommend".equals(key)) {
          JSONObject aitravel_recommend_json = new JSONObject();
          if (null != aitravelRecommend) {
            aitravel_recommend_json.put("switch", SwitchSetting.getSwitch(aitravelRecommend));
          }
          json.put("aitravel_recommend", aitravel_recommend_json);
        } else if ("search_recommend".equals(key)) {
          JSONObject search_recommend_json = new JSONObject();
          if (null != searchRecommend) {
            search_recommend_json.put("switch", SwitchSetting.getSwitch(searchRecommend));
          }
          json.put("search_recommend", search_recommend_json);
        } else if ("basemap_recommend".equals(key)) {
          JSONObject basemap_recommend_json = new JSONObject();
          if (null != basemapRecommend) {
            basemap_recommend_json.put("switch", SwitchSetting.getSwitch(basemapRecommend));
          }
          json.put("basemap_recommend", basemap_recommend_json);
        } else if ("panorama_recommend".equals(key)) {
          JSONObject panorama_recommend_json = new JSONObject();
          if (null != panoramaRecommend) {
            panorama_recommend_json.put("switch", SwitchSetting.getSwitch(panoramaRecommend));
          }
          json.put("panorama_recommend", panorama_recommend_json);
        } else if ("navi_recommend".equals(key)) {
          JSONObject navi_recommend_json = new JSONObject();
          if (null != naviRecommend) {
            navi_recommend_json.put("switch", SwitchSetting.getSwitch(naviRecommend));
          }
          json.put("navi_recommend", navi_recommend_json);
        } else if ("taxi_recommend".equals(key)) {
          JSONObject taxi_recommend_json = new JSONObject();
          if (null != taxiRecommend) {
            taxi_recommend_json.put("switch", SwitchSetting.getSwitch(taxiRecommend));
          }
          json.put("taxi_recommend", taxi_recommend_json);
        } else if ("privacy_clipboard".equals(key)) {
          JSONObject privacy_clipboard_json = new JSONObject();
          if (null != privacyClipboard) {
            privacy_clipboard_json.put("switch", SwitchSetting.getSwitch(privacyClipboard));
          }
          json.put("privacy_clipboard", privacy_clipboard_json);
        } else if ("resource_recommend".equals(key)) {
          JSONObject resource_recommend_json = new JSONObject();
          if (null != resourceRecommend) {
            resource_recommend_json.put("switch", SwitchSetting.getSwitch(resourceRecommend));
          }
          json.put("resource_recommend", resource_recommend_json);
        } else if ("ugc_light_recommend".equals(key)) {
          JSONObject ugc_light_recommend_json = new JSONObject();
          if (null != ugcLightRecommend) {
            ugc_light_recommend_json.put("switch", SwitchSetting.getSwitch(ugcLightRecommend));
          }
          json.put("ugc_light_recommend", ugc_light_recommend_json);
        } else if ("note_recommend".equals(key)) {
          JSONObject note_recommend_json = new JSONObject();
          if (null != noteRecommend) {
            note_recommend_json.put("switch", SwitchSetting.getSwitch(noteRecommend));
          }
          json.put("note_recommend", note_recommend_json);
        } else if ("commute_station".equals(key)) {
          JSONObject commute_station_json = new JSONObject();
          if (null != commuteStation) {
            commute_station_json.put("switch", SwitchSetting.getSwitch(commuteStation));
          }
          json.put("commute_station", commute_station_json);
        } else if ("bussiness_sms".equals(key)) {
          JSONObject bussiness_sms_json = new JSONObject();
          if (null != bussinessSms) {
            bussiness_sms_json.put("switch", SwitchSetting.getSwitch(bussinessSms));
          }
          json.put("bussiness_sms", bussiness_sms_json);
        } else if ("server_recommend".equals(key)) {
          JSONObject server_recommend_json = new JSONObject();
          if (null != serverRecommend) {
            server_recommend_json.put("switch", SwitchSetting.getSwitch(serverRecommend));
          }
          json.put("server_recommend", server_recommend_json);
        }
      }
    } catch (Exception e) {
    }
    // This check sits after the catch, so the exception reaches the caller instead of being
    // absorbed like the ones inside the loop.
    if (aborted) {
      throw new NullPointerException();
    }
    // Returns "{}" when no key is pending.
    return json.toString();
  }

  /**
   * Stores the reference as given, null included, and marks it pending. The value is read only
   * when toJson runs, so changes made to the same Address object before that call are what get
   * serialized.
   */
  public void setHome(Address from) {
    home = from;
    markChanged("home");
  }

  /**
   * Same contract as setHome, for the company section.
   */
  public void setCompany(Address from) {
    company = from;
    markChanged("company");
  }

  /**
   * The single place a key becomes pending; adding a key that is already present changes nothing.
   */
  private void markChanged(String key) {
    pendingKeys.add(key);
  }

  /**
   * Positions are ints written as locx and locy. note is serialized only for frequent addresses,
   * and pok only for home, company, the near addresses and frequent addresses.
   */
  public static class Address {
    public String name;
    public int locX;
    public int locY;
    public String poiId;
    public String note;
    public boolean pok;
  }

  /**
   * size feeds the shared SIZE member, and name becomes the key of this group's array. addresses
   * must be non-null when the group is serialized, since the loop iterates it directly.
   */
  public static class FrequentAddrs {
    public String name;
    public int size;
    public ArrayList<Address> addresses;
  }

  /**
   * Each mode's value is written as an int under its lowercase mode name.
   */
  public static class TravelPref {
    public int bus;
    public int drive;
    public int bike;
    public int taxi;
  }

  /**
   * The birth date is kept as three separate ints and sent as birthyear, birthmonth and birthdate.
   */
  public static class BasicProp {
    public int birthYear;
    public int birthMonth;
    public int birthDate;
    public int gender;
    public String profile;
  }

  public static class CarInfo {
    public String plate;
  }

  /**
   * Both values are sent as ints under type and weight.
   */
  public static class CarOwner {
    public int type;
    public int weight;
  }

  /**
   * getSwitch takes the holder as an argument and reads its private value. A null argument would
   * throw, which toJson avoids by checking each holder for null first.
   */
  public static class SwitchSetting {
    private String switchValue;

    public static String getSwitch(SwitchSetting object) {
      return object.switchValue;
    }
  }

  public static class PersonalizedSwitch {
    private String switchValue;

    public static String getSwitch(PersonalizedSwitch object) {
      return object.switchValue;
    }
  }

  /**
   * toJson nests city and weight under a data member of localcity.
   */
  public static class LocalCity {
    public CityEntry cities;

    public static class CityEntry {
      public int city;
      public int weight;
    }
  }

  public static class ComAddrRecommend {
    private String switchValue;

    public static String getSwitch(ComAddrRecommend object) {
      return object.switchValue;
    }
  }

  /**
   * The list order decides the numeric keys toJson assigns to each entry.
   */
  public static class XiaoduPrefs {
    public ArrayList<XiaoduEntry> entries;

    public static class XiaoduEntry {
      public String name; // 偏好名字key
      public int id;    // 偏好id
      public String setFrom;
    }
  }

  /**
   * The three strings are copied unchanged into arrive_company, leave_company and days.
   */
  public static class CommuteTime {
    public String arriveCompany;
    public String leaveCompany;
    public String days;
  }

  public static class CommutePref {
    public String type;
  }

  /**
   * refresh here ignores its argument and returns null; toJson calls it with 1 and does not use
   * the result.
   */
  public static class InterestSetting {
    public String refresh(int offline) {
      return null;
    }
  }

  /**
   * process here always returns false, and toJson does not use the result.
   */
  public static class Footprint {

    public boolean process() {
      return false;
    }
  }

  /**
   * process here always returns null, and toJson does not use the result.
   */
  public static class DigAddr {

    public String process() {
      return null;
    }
  }

  /**
   * Like the switch holders, address is reachable only through the static getter, which toJson
   * calls only on a non-null holder.
   */
  public static class Privacy {
    private String address;

    public static String getAddress(Privacy privacy) {
      return privacy.address;
    }
  }

}
