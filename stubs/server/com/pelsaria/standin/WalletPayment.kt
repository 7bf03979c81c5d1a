// Stand-in for the app's backend API and its payment services (tests and start command only): the wallet,
// the bank (BFS) payment flow through bus/pay, bus/select_bank and bus/verify_otp and the gateway's
// BFSSecure/nvpapi, the card payment pages (unpaid unless a test sets StandInServer.cardPaymentsPaid),
// and the images, tickets and pages the answers link to.
package com.pelsaria.standin

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlin.random.Random

/** One bank payment: created for a booking (or an amount), then an account is chosen, an OTP sent and verified, and the money used once. */
class BankTxn(val id: String, val userId: Int?, val bookingId: Int?, var amount: Double?) {
    var account: BankAccount? = null
    var otp: String? = null
    var otpAt = 0L
    var attempts = 0
    var status = "Created"
}

/** Uses a verified bank transaction to pay [amount]; an OTP-verified transaction without a known amount is debited now. */
fun Store.useBankTxn(id: String, amount: Double) {
    val t = bankTxns.firstOrNull { it.id == id } ?: throw Invalid("Unknown bank transaction $id")
    when (t.status) {
        "Paid" -> if (Math.abs((t.amount ?: 0.0) - amount) > 0.5) throw Invalid("The bank paid ${money(t.amount ?: 0.0)}, not ${money(amount)}")
        "Authorized" -> {
            val acc = t.account!!
            if (amount > acc.txnLimit) throw Invalid("The amount is over your bank's transaction limit")
            if (amount > acc.balance) throw Invalid("Your bank account has insufficient balance")
            acc.balance = round2(acc.balance - amount)
            t.amount = amount
        }
        "Used" -> throw Invalid("This bank transaction was already used")
        else -> throw Invalid("The bank payment is not complete")
    }
    t.status = "Used"
}

fun Store.cardOrderPaid(kind: String, id: Int): Boolean = (kind to id) in cardOrders

class WalletPayment(private val s: Store) {
    val routes = listOf(
        post("customer/creditwallet", fn = ::credit),
        post("customer/cashout_request", fn = ::cashout),
        post("customer/wallethistory", fn = ::history),
        post("bus/pay", fn = ::pay),
        post("bus/select_bank", fn = ::selectBank),
        post("bus/verify_otp", fn = ::verifyOtp)
    )

    private fun credit(c: Call): Reply {
        val amount = c.dbl("amount")?.takeIf { it > 0 && it <= 100_000 } ?: throw Invalid("Please enter an amount between 1 and 100000")
        s.useBankTxn(c.need("transaction_id", "the bank transaction"), amount)
        s.credit(c.user, amount, "Top-up")
        s.notify(c.user.id, "${money(amount)} added to your wallet", "WalletCredited", 0)
        return ok(linkedMapOf("wallet" to c.user.wallet), "${money(amount)} added to your wallet")
    }

    private fun cashout(c: Call): Reply {
        val amount = c.dbl("amount")?.takeIf { it > 0 } ?: throw Invalid("Please enter the amount")
        val account = c.need("account_number", "the account number")
        val bank = c.need("bank_name", "the bank name")
        s.debit(c.user, amount, "Cash-out to $bank XXXX${account.takeLast(4)}")
        return ok(linkedMapOf("wallet" to c.user.wallet), "${money(amount)} will reach $bank account XXXX${account.takeLast(4)} within two working days")
    }

    private fun history(c: Call): Reply {
        val mine = s.wallet.filter { it.userId == c.user.id }.sortedByDescending { it.id }
            .map { linkedMapOf("id" to it.id.toString(), "amount" to it.amount, "status" to it.status, "insertdate" to it.insertdate, "note" to it.note) }
        val page = mine.drop((c.page - 1) * 10).take(10)
        val data = linkedMapOf("walletamount" to c.user.wallet, "wallethistory" to page)
        return if (page.isEmpty()) Reply(2, "No wallet activity yet", data) else ok(data)
    }

    private fun amountOf(bookingId: Int?, user: User): Double? {
        if (bookingId == null) return null
        s.rides.firstOrNull { it.id == bookingId && it.userId == user.id }?.let { return it.finalAmount }
        s.busBookings.firstOrNull { it.id == bookingId && it.userId == user.id }?.let { b -> return round2(Bus.group(b, s).sumOf { it.finalAmount }) }
        throw Invalid("No such booking")
    }

    /** Starts a bank payment: the bank list and a transaction id. */
    private fun pay(c: Call): Reply {
        val bookingId = c.int("booking_id")
        val t = BankTxn("BFS" + s.id() + Random.nextInt(100, 999), c.user.id, bookingId, amountOf(bookingId, c.user))
        s.bankTxns += t
        return ok(linkedMapOf("data" to linkedMapOf("bank_list" to s.seed.banks.associate { it.code to it.name }, "TxnId" to t.id)))
    }

    private fun txn(c: Call): BankTxn {
        val id = c.need("Txn_id", "the transaction id")
        return s.bankTxns.firstOrNull { it.id == id && it.userId == c.user.id } ?: throw Invalid("Unknown bank transaction")
    }

    /** Account check: the account must exist at the chosen bank; an OTP goes to its holder. Code 12: wrong details, try again. */
    private fun selectBank(c: Call): Reply {
        val t = txn(c)
        if (t.status != "Created" && t.status != "OtpSent") throw Invalid("This bank transaction is already ${t.status.lowercase()}")
        val bank = c.need("bank_code", "the bank")
        if (s.seed.banks.none { it.code == bank }) return Reply(12, "Unknown bank")
        val acc = s.bankAccounts.firstOrNull { it.bankCode == bank && it.accountNumber == c.need("account_number", "the account number").trim() }
            ?: return Reply(12, "The account details are wrong. Please check them and try again.")
        t.account = acc
        t.otp = String.format("%06d", Random.nextInt(1_000_000))
        t.otpAt = now()
        t.attempts = 0
        t.status = "OtpSent"
        // No message goes to any phone here: the OTP is only kept on the transaction and handed
        // back in this answer, whereas a real bank delivers it only to the account holder and
        // never returns it to the payer.
        return ok(linkedMapOf("data" to linkedMapOf("TxnId" to t.id), "otp" to t.otp), "An OTP was sent to the phone of account XXXX${acc.accountNumber.takeLast(4)}")
    }

    /** Debit: the OTP is checked (three tries, five minutes), then the balance and the transaction limit. Code 12: try again. */
    private fun verifyOtp(c: Call): Reply {
        val t = txn(c)
        if (t.status != "OtpSent") throw Invalid("Please request an OTP first")
        if (now() - t.otpAt > 5 * 60 * 1000) { t.status = "Failed"; throw Invalid("The OTP has expired") }
        if (c.need("otp", "the OTP") != t.otp) {
            if (++t.attempts >= 3) { t.status = "Failed"; throw Invalid("Too many wrong OTPs; the payment was stopped") }
            return Reply(12, "The OTP you entered is wrong.")
        }
        val acc = t.account!!
        val amount = t.amount
        if (amount == null) {
            t.status = "Authorized"
            return ok(linkedMapOf("TxnId" to t.id, "status" to t.status), "Bank account verified")
        }
        if (amount > acc.txnLimit) return Reply(12, "Sorry, you can't proceed as you have exceeded your transaction limit.")
        if (amount > acc.balance) return Reply(12, "Sorry, you can't proceed as you have insufficient balance.")
        acc.balance = round2(acc.balance - amount)
        t.status = "Paid"
        return ok(linkedMapOf("TxnId" to t.id, "status" to t.status, "amount" to amount), "Payment of ${money(amount)} successful")
    }
}

/** The gateway's NVP API, the card payment pages and the files that answers link to. */
class PaymentPages(private val s: Store) {

    /** BFSSecure/nvpapi: bfs_msgType AR (start, bank list), AE (account check, OTP sent), DR (debit with the OTP). */
    fun gateway(q: Map<String, String>): String {
        fun nvp(vararg p: Pair<String, Any?>) = p.joinToString("&") { "${it.first}=${it.second ?: ""}" }
        val t = q["bfs_bfsTxnId"]?.let { id -> s.bankTxns.firstOrNull { it.id == id } }
        return when (q["bfs_msgType"]) {
            "AR" -> {
                val n = BankTxn("BFS" + s.id() + Random.nextInt(100, 999), null, q["bfs_orderNo"]?.substringAfter('_')?.toIntOrNull(), q["bfs_txnAmount"]?.toDoubleOrNull())
                s.bankTxns += n
                nvp("bfs_msgType" to "AC", "bfs_bfsTxnId" to n.id, "bfs_responseCode" to "00", "bfs_bankList" to s.seed.banks.joinToString("#") { "${it.code}~${it.name}" })
            }
            "AE" -> {
                val acc = s.bankAccounts.firstOrNull { it.bankCode == q["bfs_remitterBankId"] && it.accountNumber == q["bfs_remitterAccNo"] }
                if (t == null || acc == null) nvp("bfs_msgType" to "EC", "bfs_bfsTxnId" to q["bfs_bfsTxnId"], "bfs_responseCode" to "14")
                else {
                    t.account = acc
                    t.otp = String.format("%06d", Random.nextInt(1_000_000))
                    t.otpAt = now()
                    t.status = "OtpSent"
                    nvp("bfs_msgType" to "EC", "bfs_bfsTxnId" to t.id, "bfs_responseCode" to "00", "bfs_remitterName" to acc.holder)
                }
            }
            "DR" -> {
                val code = when {
                    t == null || t.status != "OtpSent" -> "55"
                    q["bfs_remitterOtp"] != t.otp -> if (++t.attempts >= 3) "55".also { t.status = "Failed" } else "IN"
                    (t.amount ?: 0.0) > t.account!!.txnLimit -> "48"
                    (t.amount ?: 0.0) > t.account!!.balance -> "51"
                    else -> "00".also { t.account!!.balance = round2(t.account!!.balance - (t.amount ?: 0.0)); t.status = if (t.amount == null) "Authorized" else "Paid" }
                }
                nvp("bfs_msgType" to "AC", "bfs_bfsTxnId" to q["bfs_bfsTxnId"], "bfs_debitAuthCode" to code)
            }
            else -> nvp("bfs_responseCode" to "IM")
        }
    }

    /** The card page for "Bus/<n>_<booking>" or "Taxi/<n>_<ride>": redirects to home/success when paid, else to home/fail. */
    fun cardPage(order: String, paid: Boolean): String {
        val kind = order.substringBefore('/')
        val id = order.substringAfterLast('_').toIntOrNull()
        val known: Any? = when (kind) {
            "Bus" -> s.busBookings.firstOrNull { it.id == id }
            "Taxi" -> s.rides.firstOrNull { it.id == id }
            else -> null
        }
        if (known == null || id == null) return "/home/fail?order=$order&reason=unknown"
        if (paid) {
            s.cardOrders += kind to id
            (known as? BusBooking)?.let { it.paymentStatus = "Paid"; it.paymentType = "Card" }
            return "/home/success?order=$order"
        }
        (known as? BusBooking)?.takeIf { it.paymentStatus != "Paid" }?.let { it.paymentStatus = "Failed"; if (it.status == "Confirmed") it.status = "Cancelled" }
        return "/home/fail?order=$order"
    }

    fun resultPage(success: Boolean, order: String?) =
        "<html><body><h1>${if (success) "Payment successful" else "Payment failed"}</h1><p>Order ${order.orEmpty()}</p></body></html>"

    private val images = mutableMapOf<String, ByteArray>()

    /** img/<name> (a small generated picture), tickets/event/<id>.pdf, tickets/bus/<id>, tickets/event/<text>, share/event/<id>. */
    fun file(path: String, store: Store): Pair<String, ByteArray> = when {
        // Any img/ path gets a picture, even one that was never uploaded. It is drawn from the
        // path, coloured from the path's hash with 0x404040 set so no colour channel falls below
        // 0x40, and cached per path. A real file server would answer an unknown file with an
        // error.
        path.startsWith("img/") -> "image/png" to synchronized(images) { images.getOrPut(path) { png(path) } }
        path.startsWith("tickets/event/") && path.endsWith(".pdf") -> {
            val b = synchronized(store) { store.eventBookings.firstOrNull { it.id == path.removePrefix("tickets/event/").removeSuffix(".pdf").toIntOrNull() } }
            "application/pdf" to (b?.let { pdf("E-ticket #${it.id}: ${it.event.seed.name}, ${it.seats} seat(s), ${day(it.event.start)} ${it.event.seed.startTime}") } ?: ByteArray(0))
        }
        path.startsWith("tickets/") || path.startsWith("share/") -> "text/html" to "<html><body><h1>Ticket</h1><p>${path.substringAfterLast('/')}</p></body></html>".toByteArray()
        else -> "text/plain" to ByteArray(0)
    }

    private fun png(name: String): ByteArray {
        val img = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color(name.hashCode() or 0x404040)
        g.fillRect(0, 0, 96, 96)
        g.color = Color.WHITE
        g.drawString(name.substringAfterLast('/').take(12), 6, 52)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    private fun pdf(text: String): ByteArray {
        val safe = text.replace("\\", "").replace("(", "").replace(")", "")
        val stream = "BT /F1 14 Tf 40 760 Td ($safe) Tj ET"
        val objs = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${stream.length} >>\nstream\n$stream\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objs.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }
}
