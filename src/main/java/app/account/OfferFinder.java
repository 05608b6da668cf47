/*
 * Scans the product rows of an offers page for the first one whose name matches the requested
 * PackageCode and stores that row's buy link. Name and code must agree: each code accepts one
 * name, except MAIL and DAILY, which each accept two. The search stops at the first match, and
 * buyLink stays null when nothing matches; confirmLink and currentName are not set here.
 */
package app.account;

import app.data.model.PackageCode;

import kotlin.jvm.internal.Intrinsics;

import org.jsoup.nodes.Document;

public final class OfferFinder {
    public String buyLink;
    // The confirm link of the buy page, set by the buyer once it has read that page
    public String confirmLink;
    public String currentName;
    /**
     * Overwritten for every row examined, so afterwards it holds the matched row's name, the last
     * row's name if none matched, or null if there were no rows.
     */
    public String productName;
    public final PackageCode type;

    public OfferFinder(Document document, PackageCode packageCode) {
        if (packageCode != null) {
            this.type = packageCode;
            for (org.jsoup.nodes.Element element : document.select(".offerPresentationProductRow_msdp.product_block")) {
                String name = element.select(".offerPresentationProductName_msdp h4").text();
                Intrinsics.checkNotNullExpressionValue(name, "element.select(\".offerPr\u2026ductName_msdp h4\").text()");
                this.productName = name;
                boolean isMail = Intrinsics.areEqual("Bolsa Correo", name);
                boolean found = true;
                // Each clause is false only when the name equals one of its names and type is its
                // code, and a single false clause makes the whole condition false and keeps found
                // true; for example type LTE_10_GB with a row named Paquete 10 GB. A name
                // belonging to a different code does not count.
                if ((!isMail && !Intrinsics.areEqual("Mailbag", name) || this.type != PackageCode.MAIL)
                        && (!Intrinsics.areEqual("Bolsa Diaria LTE", name) && !Intrinsics.areEqual("Bolsa Diaria", name) || this.type != PackageCode.DAILY)
                        && (!Intrinsics.areEqual("Paquete 6.5 GB", name) || this.type != PackageCode.LTE_6_5_GB)
                        && (!Intrinsics.areEqual("Paquete 10 GB", name) || this.type != PackageCode.LTE_10_GB)
                        && (!Intrinsics.areEqual("Paquete 1 GB LTE", name) && !Intrinsics.areEqual("Paquete 1 GB LTE", name) || this.type != PackageCode.LTE_1_GB)
                        && (!Intrinsics.areEqual("Paquete 2.5 GB LTE", name) && !Intrinsics.areEqual("Paquete 2.5 GB LTE", name) || this.type != PackageCode.LTE_2_5_GB)
                        && (!Intrinsics.areEqual("Paquete 14 GB", name) && !Intrinsics.areEqual("Paquete 14 GB", name) || this.type != PackageCode.LTE_14_GB)
                        && (!Intrinsics.areEqual("Paquete 400 MB", name) && !Intrinsics.areEqual("Paquete 400 MB", name) || this.type != PackageCode.INTERNET_400_MB)
                        && (!Intrinsics.areEqual("Paquete 600 MB", name) && !Intrinsics.areEqual("Paquete 600 MB", name) || this.type != PackageCode.INTERNET_600_MB)
                        && (!Intrinsics.areEqual("Paquete 1 GB", name) && !Intrinsics.areEqual("Paquete 1 GB", name) || this.type != PackageCode.INTERNET_1_GB)
                        && (!Intrinsics.areEqual("Paquete 2.5 GB", name) && !Intrinsics.areEqual("Paquete 2.5 GB", name) || this.type != PackageCode.INTERNET_2_5_GB)
                        && (!Intrinsics.areEqual("Paquete 4 GB", name) && !Intrinsics.areEqual("Paquete 4 GB", name) || this.type != PackageCode.INTERNET_4_GB)) {
                    found = false;
                }
                if (found) {
                    // The href is stored as read, and the break keeps the first matching row.
                    String link = element.select(".offerPresentationProductBuyLink_msdp.button_style.link_button").attr("href");
                    Intrinsics.checkNotNullExpressionValue(link, "element.select(\".offerPr\u2026            .attr(\"href\")");
                    this.buyLink = link;
                    break;
                }
            }
        } else {
            // A null package code throws from the Kotlin null check before any row is read.
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        }
    }
}
