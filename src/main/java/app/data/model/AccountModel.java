package app.data.model;

import app.account.AccountPageParser;

import common.util.text.outline.Helper;

import e.x.c.i_2;

import java.util.ArrayList;

/**
 * Fields are final, but both lists are stored as passed, not copied, so a later change to them
 * also changes equals and hashCode.
 */
public final class AccountModel {

    @m.d.c.b0.b("timestamp")
    public final long updateTimestamp;

    @m.d.c.b0.b("document")
    public final String document;

    @m.d.c.b0.b("num")
    public final String num;

    @m.d.c.b0.b("saldos")
    public final ArrayList<Saldo> saldos;

    @m.d.c.b0.b("datos")
    public final ArrayList<DataPackage> datos;

    public AccountModel(long updateTimestamp, String document, String num, ArrayList<Saldo> saldos, ArrayList<DataPackage> datos) {
        // Arguments are checked in order, and the first null among document, num, saldos and datos
        // stops construction, so no model holds a null reference field.
        if (document == null) {
            i_2.f("document");
            throw null;
        } else if (num == null) {
            i_2.f("num");
            throw null;
        } else if (saldos == null) {
            i_2.f("saldos");
            throw null;
        } else if (datos == null) {
            i_2.f("datos");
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
        // The stored document is the text from toString() of the parsed page, not the parsed
        // object; a null document from the parser fails here before any field is set.
        String jsoup = accountPageParser.getDocument().toString();
        i_2.b(jsoup, "converter.document.toString()");
        String accountNumber = accountPageParser.getAccountNumber();
        i_2.b(accountNumber, "converter.num");
        ArrayList<Saldo> balances = accountPageParser.getBalances();
        ArrayList<DataPackage> services = accountPageParser.getServices();
        // Only the two lists are checked for null here, in the same order and under the same names
        // as the main constructor.
        if (balances == null) {
            i_2.f("saldos");
            throw null;
        }
        if (services == null) {
            i_2.f("datos");
            throw null;
        }
        this.updateTimestamp = fetchTime;
        this.document = jsoup;
        this.num = accountNumber;
        this.saldos = balances;
        this.datos = services;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AccountModel) {
                AccountModel accountModel = (AccountModel) obj;
                return this.updateTimestamp == accountModel.updateTimestamp && i_2.a(this.document, accountModel.document) && i_2.a(this.num, accountModel.num) && i_2.a(this.saldos, accountModel.saldos) && i_2.a(this.datos, accountModel.datos);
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
        // Field order is timestamp, document, num, saldos, datos, with the long folded to 32 bits
        // by XOR of its halves; equals and hashCode must cover the same fields, so a new field
        // goes into both.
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
