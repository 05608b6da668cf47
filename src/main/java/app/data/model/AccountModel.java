/*
 * Immutable account snapshot that Gson serializes under the annotated JSON keys. It holds a fetch
 * time, the page as text, an account number, and lists of balances and data packages. It is built
 * either field by field or from an AccountPageParser, whose document, number and lists it takes
 * over. equals and hashCode cover all five fields, so two snapshots that differ only in fetch time
 * are unequal.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;
import app.account.AccountPageParser;

import common.util.text.outline.Helper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class AccountModel {

    @SerializedName("timestamp")
    public final long updateTimestamp;

    @SerializedName("document")
    public final String document;

    @SerializedName("num")
    public final String num;

    @SerializedName("saldos")
    public final ArrayList<Saldo> saldos;

    @SerializedName("datos")
    public final ArrayList<DataPackage> datos;

    /**
     * Each of the four reference arguments must be non-null. The first null found throws a
     * NullPointerException naming that parameter, and no field is assigned.
     */
    public AccountModel(long updateTimestamp, String document, String num, ArrayList<Saldo> saldos, ArrayList<DataPackage> datos) {
        if (document == null) {
            Intrinsics.checkNotNullParameter(null, "document");
            throw null;
        } else if (num == null) {
            Intrinsics.checkNotNullParameter(null, "num");
            throw null;
        } else if (saldos == null) {
            Intrinsics.checkNotNullParameter(null, "saldos");
            throw null;
        } else if (datos == null) {
            Intrinsics.checkNotNullParameter(null, "datos");
            throw null;
        } else {
            this.updateTimestamp = updateTimestamp;
            this.document = document;
            this.num = num;
            this.saldos = saldos;
            this.datos = datos;
        }
    }

    public AccountModel(AccountPageParser accountPageParser) {
        long fetchTime = accountPageParser.getFetchTime();
        // The parsed page is kept as its string form, which jsoup's Document.toString gives as
        // HTML, and not as the Document object. A null document from the parser fails here with a
        // NullPointerException.
        String jsoup = accountPageParser.getDocument().toString();
        Intrinsics.checkNotNullExpressionValue(jsoup, "converter.document.toString()");
        // A null account number fails at the following checkNotNullExpressionValue call, before
        // the list checks run.
        String accountNumber = accountPageParser.getAccountNumber();
        Intrinsics.checkNotNullExpressionValue(accountNumber, "converter.num");
        ArrayList<Saldo> balances = accountPageParser.getBalances();
        ArrayList<DataPackage> services = accountPageParser.getServices();
        // The lists are checked only after the timestamp, document and number have been read, so a
        // null list still throws before any field is set.
        if (balances == null) {
            Intrinsics.checkNotNullParameter(null, "saldos");
            throw null;
        }
        if (services == null) {
            Intrinsics.checkNotNullParameter(null, "datos");
            throw null;
        }
        this.updateTimestamp = fetchTime;
        this.document = jsoup;
        this.num = accountNumber;
        // The lists returned by the parser are stored as they are; this constructor does not build
        // new ones.
        this.saldos = balances;
        this.datos = services;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AccountModel) {
                AccountModel accountModel = (AccountModel) obj;
                // The timestamp is compared with ==, and the rest with null-tolerant equality. The
                // two ArrayLists compare element by element through Saldo.equals and
                // DataPackage.equals, in order.
                return this.updateTimestamp == accountModel.updateTimestamp && Intrinsics.areEqual(this.document, accountModel.document) && Intrinsics.areEqual(this.num, accountModel.num) && Intrinsics.areEqual(this.saldos, accountModel.saldos) && Intrinsics.areEqual(this.datos, accountModel.datos);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long timestamp = this.updateTimestamp;
        String document = this.document;
        int i = 0;
        // The hash follows hash = hash * 31 + fieldHash in field order. The long timestamp is
        // folded to an int by XORing its halves: 0x100000002 folds to 1 ^ 2 = 3. Null fields count
        // as 0, which covers instances filled without the constructor.
        int hashCode = (((((int) (timestamp ^ (timestamp >>> 32))) * 31) + (document != null ? document.hashCode() : 0)) * 31) + (this.num != null ? this.num.hashCode() : 0);
        ArrayList<Saldo> saldos = this.saldos;
        int withSaldos = (hashCode + (saldos != null ? saldos.hashCode() : 0)) * 31;
        ArrayList<DataPackage> datos = this.datos;
        if (datos != null) {
            i = datos.hashCode();
        }
        return withSaldos + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helper.builderOf("AccountModel(updateTimestamp=");
        sb.append(this.updateTimestamp);
        sb.append(", document=");
        sb.append(this.document);
        sb.append(", num=");
        sb.append(this.num);
        sb.append(", saldos=");
        sb.append(this.saldos);
        sb.append(", datos=");
        sb.append(this.datos);
        sb.append(")");
        return sb.toString();
    }
}
