package app.parse;

import e.c0.j_2;
import e.u.f;
import e.x.c.i_2;

import java.io.Serializable;
import java.util.ArrayList;

import app.account2.AccountField;
import m.d.c.b0.b;
import n.b.h.g;
import n.b.j.c_2;

/**
 * Turns each div.col.s12.m6 card into a HomeEntry, keeping page order. homeFlag records whether
 * any card body contains "Hogar".
 */
public final class HomeParser {

  public final ArrayList<HomeParser.HomeEntry> entries = new ArrayList();

  public boolean homeFlag;

  public HomeParser(g document) {

    ArrayList<n.b.h.i_2> elements = document.M("div.col.s12.m6");
    i_2.b(elements, "document.select(\"div.col.s12.m6\")");
    for (n.b.h.i_2 element : elements) {
      String title;
      String body = "";
      c_2 headings = element.M("h5");
      i_2.b(headings, "element.select(\"h5\")");
      n.b.h.i_2 heading = f.o(headings);
      // Body is still "" at this point, so a card without an h5 or heading text gets an empty
      // title.
      if (heading == null || (title = heading.O()) == null) {
        title = body;
      }

      c_2 paragraphs = element.M("p");
      i_2.b(paragraphs, "element.select(\"p\")");
      // Only the first p counts. A card without one keeps the empty body.
      n.b.h.i_2 paragraph = f.o(paragraphs);
      if (paragraph != null) {
        String str = paragraph.O();
        if (str != null) {
          body = str;
        }
      }

      // Match the heading text against the known field labels.
      AccountField key = AccountField.USERNAME;

      if (!i_2.a(title, key.getValue())) {
        key = AccountField.LOCK_DATE;
        if (!i_2.a(title, key.getValue())) {
          key = AccountField.FINISH_DATE;
          if (!i_2.a(title, key.getValue())) {
            key = AccountField.ACCOUNT_TYPE;
            if (!i_2.a(title, key.getValue())) {
              key = AccountField.SERVICE_TYPE;
              if (!i_2.a(title, key.getValue())) {
                key = AccountField.BALANCE;
                if (!i_2.a(title, key.getValue())) {
                  key = AccountField.TIME;
                  if (!i_2.a(title, key.getValue())) {
                    key = AccountField.EMAIL;
                    if (!i_2.a(title, key.getValue())) {
                      key = AccountField.OFFER;
                      if (!i_2.a(title, key.getValue())) {
                        key = AccountField.MONTHLY_PAYMENT;
                        if (!i_2.a(title, key.getValue())) {
                          key = AccountField.DOWNLOAD_LINK;
                          if (!i_2.a(title, key.getValue())) {
                            key = AccountField.UPLOAD_LINK;
                            if (!i_2.a(title, key.getValue())) {
                              key = AccountField.PHONE_NUMBER;
                              if (!i_2.a(title, key.getValue())) {
                                key = AccountField.LINK_ID;
                                if (!i_2.a(title, key.getValue())) {
                                  key = AccountField.LINK_STATUS;
                                  if (!i_2.a(title, key.getValue())) {
                                    key = AccountField.LINK_ACTIVATION_DATE;
                                    if (!i_2.a(title, key.getValue())) {
                                      key = AccountField.LINK_LOCK_DATE;
                                      if (!i_2.a(title, key.getValue())) {
                                        key = AccountField.LINK_FINISH_DATE;
                                        if (!i_2.a(title, key.getValue())) {
                                          key = AccountField.BONUS;
                                          if (!i_2.a(title, key.getValue())) {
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
      entries.add(new HomeParser.HomeEntry(title, body, key));
      // Once set, the flag stays true for the remaining cards; nothing resets it.
      if (j_2.c(body, "Hogar", false, 2)) {
        homeFlag = true;
      }
    }
  }


  /**
   * Serializable snapshot of a parsed page. data is the parser's own entries list, not a copy, so
   * changes to one show in the other.
   */
  public static final class HomeData
  implements Serializable {

    @b("data")
    public final ArrayList<HomeParser.HomeEntry> data;

    @b("elvetixHogar")
    public final boolean elvetixHogar;

    public HomeData(HomeParser homePage) {

      ArrayList elements = homePage.entries;
      boolean flag = homePage.homeFlag;
      // entries is initialized at declaration, so data is never null. This throw only guards that
      // contract.
      if (elements == null) {
        i_2.f("data");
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
          if (!i_2.a(this.data, homeData.data) || this.elvetixHogar != homeData.elvetixHogar) {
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
      sb.append("Home(data=");
      sb.append(this.data);
      sb.append(", elvetixHogar=");
      sb.append(this.elvetixHogar);
      sb.append(")");
      return sb.toString();
    }
  }

  public static final class HomeEntry {

    @b("title")
    public final String title;

    @b("value")
    public final String value;

    @b("type")
    public final AccountField type;

    /**
     * type must be non-null. title and value may be null and then hash as 0.
     */
    public HomeEntry(String title, String value, AccountField type) {
      if (type != null) {
        this.title = title;
        this.value = value;
        this.type = type;
      } else {
        i_2.f("type");
        throw null;
      }
    }

    @Override
    public boolean equals(Object other) {

      if (this != other) {
        if (other instanceof HomeEntry) {
          HomeEntry homeDataHolder = (HomeEntry) other;
          return i_2.a(title, homeDataHolder.title) && i_2.a(value, homeDataHolder.value) && i_2.a(type, homeDataHolder.type);
        }
        return false;

      }
      return true;
    }

    @Override
    public int hashCode() {
      String str = this.title;
      int typeHash = 0;
      // The result is (titleHash * 31 + valueHash) * 31 + typeHash. The enum's hash is
      // identity-based, so it can differ between process runs and should not be persisted.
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
