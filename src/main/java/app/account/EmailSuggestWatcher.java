/*
 * Rebuilds the email auto-complete list each time the owner layout's email field changes.
 * onTextChanged clears the owner's shared emailHistory list and returns at once when the layout's
 * height ratio rules suggestions out. Otherwise, once an '@' follows at least one character, it
 * fills the list with the typed name joined to many fixed mail domains. It then wraps that same
 * list object in a new SimpleArrayAdapter and sets it on the AutoCompleteTextView. The before and
 * after callbacks do nothing.
 */
package app.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.fenlevo.neosdk.base.ResUtil;

import java.util.ArrayList;

public final class EmailSuggestWatcher implements TextWatcher {
  /**
   * Holds all the state this watcher reads or writes: the input view, the history list, the two
   * heights and the activity.
   */
  public final RegisterLayout owner;

  public EmailSuggestWatcher(RegisterLayout owner) {
    this.owner = owner;
  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

  @Override
  public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    // Read before the early return, but used only when the adapter is replaced at the end.
    AutoCompleteTextView emailInput = owner.emailInput;
    String insertText = charSequence.toString();
    // The list is emptied on every call, even when the height check below returns early. In that
    // case no new adapter is set.
    owner.emailHistory.clear();
    // suggestions only while the height ratio stays below 2.2
    if (owner.visibleHeight <= 0
        || owner.fullHeight <= 0
        || owner.fullHeight * 1.0 / owner.visibleHeight >= 2.2d) {
      // Example: fullHeight 1920 and visibleHeight 1000 give 1.92, so suggestions are built;
      // visibleHeight 800 gives 2.4 and returns here. A zero or negative height also returns here,
      // before the division is reached.
      return;
    }
    // indexOf > 0 needs at least one character before the first '@'. So 'ann@' qualifies, while
    // '@mail' or text with no '@' skips to the adapter step with the list left empty.
    if (insertText.indexOf("@") > 0) {
      // Takes the text before the first '@': 'ann@gm' and 'ann@' both give 'ann'.
      String neoId = insertText.split("@")[0];
      ArrayList<String> emails = owner.emailHistory;
      // Suggestions are built in a separate list and added in one addAll, so emailHistory only
      // changes after every suggestion string exists.
      ArrayList<String> suggestions = new ArrayList<>();
      // The first two entries are fixed and come before the long chain.
      suggestions.add(neoId + "@gmail.com");
      suggestions.add(neoId + "@hotmail.com");
      // The nested helper calls start from an empty StringBuilder, and each receives the same
      // neoId and suggestions list with one or two domains. The innermost call, holding the new
      // StringBuilder, runs first, and each enclosing call receives the builder returned by the
      // one inside it. One last domain is appended to the final builder, and its text becomes one
      // more entry.
      suggestions.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          EmailSuffixAppender.add(EmailPrefixAppender.add(
          new StringBuilder(), neoId, "@outlook.com", suggestions, neoId),
          "@live.com", suggestions, neoId, "@yahoo.com"), neoId, "@netzero.net", suggestions, neoId),
          "@twcny.rr.com", suggestions, neoId, "@comcast.net"), neoId, "@warwick.net", suggestions, neoId),
          "@comcast.net", suggestions, neoId, "@cs.com"), neoId, "@verizon.net", suggestions, neoId),
          "@t-online.de", suggestions, neoId, "@multi-industrie.de"), neoId, "@wannado.fr", suggestions, neoId),
          "@mindspring.com", suggestions, neoId, "@excite.com"), neoId, "@club-internet.fr", suggestions, neoId),
          "@candel.co.jp", suggestions, neoId, "@cwgsy.net"), neoId, "@btinternet.com", suggestions, neoId),
          "@sltnet.lk", suggestions, neoId, "@wilnetonline.net"), neoId, "@cal3.vsnl.net.in", suggestions, neoId),
          "@rediffmail.com", suggestions, neoId, "@sancharnet.in"), neoId, "@vsnl.com", suggestions, neoId),
          "@del3.vsnl.net.in", suggestions, neoId, "@xtra.co.nz"), neoId, "@mail.ru", suggestions, neoId),
          "@t-online.de", suggestions, neoId, "@multi-industrie.de"), neoId, "@hongkong.com", suggestions, neoId),
          "@ctimail.com", suggestions, neoId, "@hknet.com"), neoId, "@biznetvigator.com", suggestions, neoId),
          "@netvigator.com", suggestions, neoId, "@mail.hk.com"), neoId, "@swe.com.hk", suggestions, neoId),
          "@itccolp.com.hk", suggestions, neoId, "@seed.net.tw"), neoId, "@topmarkeplg.com.tw", suggestions, neoId),
          "@pchome.com.tw", suggestions, neoId, "@pacific.net.sg"), neoId, "@netvision.net.il", suggestions, neoId),
          "@candel.co.jp", suggestions, neoId, "@xx.org.il"), neoId, "@zahav.net.il", suggestions, neoId),
          "@fastmail.fm", suggestions, neoId, "@zamnet.zm"), neoId, "@amet.com.ar", suggestions, neoId),
          "@infovia.com.ar", suggestions, neoId, "@mt.net.mk"), neoId, "@sotelgui.net.gn", suggestions, neoId),
          "@prodigy.net.mx", suggestions, neoId, "@africaonline.co.zw"), neoId, "@samara.co.zw", suggestions, neoId),
          "@zol.co.zw", suggestions, neoId, "@mweb.co.zw"), neoId, "@aviso.ci", suggestions, neoId),
          "@africaonline.co.ci", suggestions, neoId, "@afnet.net"), neoId, "@mti.gov.na", suggestions, neoId),
          "@namibnet.com", suggestions, neoId, "@iway.na"), neoId, "@be-local.com", suggestions, neoId),
          "@infoclub.com.np", suggestions, neoId, "@mos.com.np"), neoId, "@ntc.net.np", suggestions, neoId),
          "@mongol.net", suggestions, neoId, "@mail.mn"), neoId, "@kalianet.to", suggestions, neoId),
          "@mail.ru", suggestions, neoId, "@omantel.net.om"), neoId, "@webmail.co.za", suggestions, neoId),
          "@vodamail.co.za", suggestions, neoId, "@iafrica.com"), neoId, "@indigo.ie", suggestions, neoId),
          "@eircom.net", suggestions, neoId, "@nesma.net.sa"), neoId, "@caron.se", suggestions, neoId),
          "@spark.net.gr", suggestions, neoId, "@otenet.gr"), neoId, "@ji-net.com", suggestions, neoId),
          "@adsl.loxinfo.com", suggestions, neoId, "@bigpond.com"), neoId, "@westnet.com.all", suggestions, neoId),
          "@cairns.net.au", suggestions, neoId, "@gionline.com.au"), neoId, "@eunet.at", suggestions, neoId),
          "@mondis.com", suggestions, neoId, "@sourcesexpert.com"), neoId, "@tm.net.my", suggestions, neoId),
          "@hanmail.com", suggestions, neoId, "@naver.com"), neoId, "@daum.net", suggestions, neoId),
          "@kornet.net", suggestions, neoId, "@korea.com"), neoId, "@naver.com", suggestions, neoId),
          "@hanafos.com", suggestions, neoId, "@yahoo.co.kr"), neoId, "@cyber.net.pk", suggestions, neoId),
          "@wilnetonline.net", suggestions, neoId, "@cal3.vsnl.net.in"), neoId, "@rediffmail.com", suggestions, neoId),
          "@sancharnet.in", suggestions, neoId, "@ndf.vsnl.net.in"), neoId, "@del3.vsnl.net.in", suggestions, neoId),
          "@emirates.net.ae", suggestions, neoId, "@qualitynet.net"), neoId, "@hn.vnn.vn", suggestions, neoId),
          "@hcm.fpt.vn", suggestions, neoId, "@hcm.vnn.vn"), neoId, "@citechco.net", suggestions, neoId),
          "@xxx.meh.es", suggestions, neoId, "@terra.es"), neoId, "@libero.it", suggestions, neoId),
          "@aviso.ci", suggestions, neoId, "@africaonline.co.ci"), neoId, "@afnet.net", suggestions, neoId),
          "@mti.gov.na", suggestions, neoId, "@namibnet.com"), neoId, "@iway.na", suggestions, neoId),
          "@be-local.com", suggestions, neoId, "@mail.ru"), neoId, "@dnet.net.id", suggestions, neoId),
          "@sinos.net", suggestions, neoId, "@sbcglobal.net"), neoId, "@ntlworld.com", suggestions, neoId),
          "@tiscali.co.uk", suggestions, neoId, "@eunet.at"), neoId, "@swiszcz.com", suggestions, neoId)
          .append("@poczta.onet.pl").toString());
      // Added last, after the chain's entry.
      suggestions.add(neoId + "@walla.com");
      // These entries come after the clear above, so the list holds only this keystroke's
      // suggestions.
      emails.addAll(suggestions);
    }
    ResUtil.getInstance(owner.activity);
    // A new adapter wrapping the owner's emailHistory list is created on every text change that
    // passes the height check.
    ArrayAdapter<String> arrayAdapter = new SimpleArrayAdapter(owner.activity,
        owner.emailHistory);
    // Setting the adapter here lets the field offer the suggestions built for the current text.
    emailInput.setAdapter(arrayAdapter);
  }

  @Override
  public final void afterTextChanged(Editable editable) {}
}
