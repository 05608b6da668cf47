package app.account

// The page that a simulated session reads: an account number and an empty main balance, in the
// structure that AccountPageParser reads.
object AccountPage {
    const val document = "<div class=\"mad_row_footer\"><div class=\"col1\"><span class=\"cvalue\">50000000</span></div></div>" +
            "<div class=\"myaccount_details_block\"><div class=\"mad_row_header\"><div class=\"col1\"><span class=\"label\">Mi Cuenta</span></div>" +
            "<div class=\"col2\"><span class=\"cvalue\">0.00 CUP</span></div></div></div>"
}
