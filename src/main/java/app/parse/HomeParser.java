/*
 * Turns a parsed account page into a list of labelled entries and one flag. The constructor walks
 * each div.col.s12.m6 block and takes its first h5 as the title and its first p as the value. It
 * maps the title to an AccountField by exact label match, and sets homeFlag when any value
 * contains "Hogar". HomeData snapshots these two results under the Gson names data and
 * elvetixHogar, and HomeEntry is the record kept for each block. Both nested types compare and
 * hash by all of their fields.
 */
package app.parse;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;

import app.account2.AccountField;
import com.google.gson.annotations.SerializedName;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public final class HomeParser {

  /**
   * Filled in page order by the constructor, one entry per block. HomeData stores this same list
   * reference, so later additions show through it.
   */
  public final ArrayList<HomeParser.HomeEntry> entries = new ArrayList();

  /**
   * Starts false and is only ever set to true by the constructor, never reset.
   */
  public boolean homeFlag;

  public HomeParser(Document document) {

    // Assignable to ArrayList because jsoup's Elements extends it. A page with no matching blocks
    // leaves entries empty and homeFlag false.
    ArrayList<org.jsoup.nodes.Element> elements = document.select("div.col.s12.m6");
    Intrinsics.checkNotNullExpressionValue(elements, "document.select(\"div.col.s12.m6\")");
    for (org.jsoup.nodes.Element element : elements) {
      String title;
      String body = "";
      Elements headings = element.select("h5");
      Intrinsics.checkNotNullExpressionValue(headings, "element.select(\"h5\")");
      // A block without an h5 gets an empty title, which matches no label and so maps to UNKNOWN.
      org.jsoup.nodes.Element heading = CollectionsKt.firstOrNull(headings);
      if (heading == null || (title = heading.text()) == null) {
        title = body;
      }

      Elements paragraphs = element.select("p");
      Intrinsics.checkNotNullExpressionValue(paragraphs, "element.select(\"p\")");
      org.jsoup.nodes.Element paragraph = CollectionsKt.firstOrNull(paragraphs);
      // A block without a p keeps an empty value.
      if (paragraph != null) {
        String str = paragraph.text();
        if (str != null) {
          body = str;
        }
      }

      // Match the heading text against the known field labels.
      AccountField key = AccountField.USERNAME;

      // Matching is exact and case-sensitive, on text that jsoup has already
      // whitespace-normalised. The first constant in the chain wins, so a label shared by two
      // fields always yields the earlier one. For example, "Saldo disponible" fails five checks
      // and stops at BALANCE.
      if (!Intrinsics.areEqual(title, key.getValue())) {
        key = AccountField.LOCK_DATE;
        if (!Intrinsics.areEqual(title, key.getValue())) {
          key = AccountField.FINISH_DATE;
          if (!Intrinsics.areEqual(title, key.getValue())) {
            key = AccountField.ACCOUNT_TYPE;
            if (!Intrinsics.areEqual(title, key.getValue())) {
              key = AccountField.SERVICE_TYPE;
              if (!Intrinsics.areEqual(title, key.getValue())) {
                key = AccountField.BALANCE;
                if (!Intrinsics.areEqual(title, key.getValue())) {
                  key = AccountField.TIME;
                  if (!Intrinsics.areEqual(title, key.getValue())) {
                    key = AccountField.EMAIL;
                    if (!Intrinsics.areEqual(title, key.getValue())) {
                      key = AccountField.OFFER;
                      if (!Intrinsics.areEqual(title, key.getValue())) {
                        key = AccountField.MONTHLY_PAYMENT;
                        if (!Intrinsics.areEqual(title, key.getValue())) {
                          key = AccountField.DOWNLOAD_LINK;
                          if (!Intrinsics.areEqual(title, key.getValue())) {
                            key = AccountField.UPLOAD_LINK;
                            if (!Intrinsics.areEqual(title, key.getValue())) {
                              key = AccountField.PHONE_NUMBER;
                              if (!Intrinsics.areEqual(title, key.getValue())) {
                                key = AccountField.LINK_ID;
                                if (!Intrinsics.areEqual(title, key.getValue())) {
                                  key = AccountField.LINK_STATUS;
                                  if (!Intrinsics.areEqual(title, key.getValue())) {
                                    key = AccountField.LINK_ACTIVATION_DATE;
                                    if (!Intrinsics.areEqual(title, key.getValue())) {
                                      key = AccountField.LINK_LOCK_DATE;
                                      if (!Intrinsics.areEqual(title, key.getValue())) {
                                        key = AccountField.LINK_FINISH_DATE;
                                        if (!Intrinsics.areEqual(title, key.getValue())) {
                                          key = AccountField.BONUS;
                                          if (!Intrinsics.areEqual(title, key.getValue())) {
                                            // Every title outside the label set ends here,
                                            // including the empty title.
                                            key = AccountField.UNKNOWN;
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Blocks with unknown titles are still kept, so the entry count equals the block count.
      entries.add(new HomeParser.HomeEntry(title, body, key));
      // A case-sensitive substring test: "Hogar" anywhere in the value sets the flag.
      if (StringsKt.contains(body, "Hogar", false)) {
        homeFlag = true;
      }
    }
  }


  /**
   * Gson-facing snapshot of a HomeParser that exposes its entries as data and its flag as
   * elvetixHogar.
   */
  public static final class HomeData
  implements Serializable {

    @SerializedName("data")
    public final ArrayList<HomeParser.HomeEntry> data;

    @SerializedName("elvetixHogar")
    public final boolean elvetixHogar;

    /**
     * The null branch reports the data parameter through Kotlin's check, which throws before any
     * field is set.
     */
    public HomeData(HomeParser homePage) {

      ArrayList elements = homePage.entries;
      boolean flag = homePage.homeFlag;
      if (elements == null) {
        Intrinsics.checkNotNullParameter(null, "data");
        throw null;
      }
      this.data = elements;
      this.elvetixHogar = flag;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof HomeParser.HomeData) {
          HomeParser.HomeData homeData = (HomeParser.HomeData) other;
          // ArrayList.equals compares element by element, so two snapshots are equal when their
          // HomeEntry lists match in order and their flags agree.
          if (!Intrinsics.areEqual(this.data, homeData.data) || this.elvetixHogar != homeData.elvetixHogar) {
            return false;
          }
          return true;
        }
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // The result is the data hash times 31, plus 1 when elvetixHogar is true and 0 when false. For
      // example, an empty list (hash 1) with true gives 32.
      ArrayList<HomeParser.HomeEntry> arrayList = this.data;
      int dataHash = (arrayList != null ? arrayList.hashCode() : 0) * 31;
      boolean flag = this.elvetixHogar;
      int flagHash = flag ? 1 : 0;
      return dataHash + flagHash;
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      // The printed prefix is "Home(".
      sb.append("Home(data=");
      sb.append(this.data);
      sb.append(", elvetixHogar=");
      sb.append(this.elvetixHogar);
      sb.append(")");
      return sb.toString();
    }
  }

  /**
   * One labelled block: its title and value as shown on the page, plus the matched field,
   * serialized as title, value and type.
   */
  public static final class HomeEntry {

    @SerializedName("title")
    public final String title;

    @SerializedName("value")
    public final String value;

    @SerializedName("type")
    public final AccountField type;

    /**
     * Only type is checked; the constructor loop always passes non-null strings for title and
     * value.
     */
    public HomeEntry(String title, String value, AccountField type) {
      if (type != null) {
        this.title = title;
        this.value = value;
        this.type = type;
      } else {
        Intrinsics.checkNotNullParameter(null, "type");
        throw null;
      }
    }

    @Override
    public boolean equals(Object other) {

      if (this != other) {
        if (other instanceof HomeEntry) {
          HomeEntry homeDataHolder = (HomeEntry) other;
          return Intrinsics.areEqual(title, homeDataHolder.title) && Intrinsics.areEqual(value, homeDataHolder.value) && Intrinsics.areEqual(type, homeDataHolder.type);
        }
        return false;

      }
      return true;
    }

    @Override
    public int hashCode() {
      String str = this.title;
      int typeHash = 0;
      // Computes (titleHash*31 + valueHash)*31 + typeHash, with a null string counting as 0. For
      // example, an empty title and an empty value reduce to the type's own hash.
      int titleHash = (str != null ? str.hashCode() : 0) * 31;
      String str2 = this.value;
      int valueHash = (titleHash + (str2 != null ? str2.hashCode() : 0)) * 31;
      AccountField AccountField = this.type;
      if (AccountField != null) {
        typeHash = AccountField.hashCode();
      }
      return valueHash + typeHash;
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      // The printed prefix is "HomeDataHolder(".
      sb.append("HomeDataHolder(title=");
      sb.append(this.title);
      sb.append(", value=");
      sb.append(this.value);
      sb.append(", type=");
      sb.append(this.type);
      sb.append(")");
      return sb.toString();
    }
  }
}
