/*
 * Stand-in for the app's Parse back end: parse-server (npm) on PostgreSQL, with the app's server
 * logic written again as cloud functions. Started by start.sh; its data files are under
 * stubs/server/data/parse (PARSE_DATA).
 * Every start seeds the classes Feature, Package, Comment and Redeem from those files.
 */
const fs = require('fs');
const path = require('path');
const express = require('express');
const { ParseServer } = require('parse-server');

const port = Number(process.env.PARSE_PORT || 18090);
const dataDir = process.env.PARSE_DATA;
const data = name => JSON.parse(fs.readFileSync(path.join(dataDir, name), 'utf8'));

const TEHRAN = { timeZone: 'Asia/Tehran' };
const persianDate = iso => new Intl.DateTimeFormat('fa-IR-u-ca-persian',
  { ...TEHRAN, year: 'numeric', month: '2-digit', day: '2-digit' }).format(new Date(iso));
const persianDateTime = iso => persianDate(iso) + ' ' + new Intl.DateTimeFormat('fa-IR',
  { ...TEHRAN, hour: '2-digit', minute: '2-digit', hour12: false }).format(new Date(iso));

/** The national code's check digit: the weighted sum of the first nine digits modulo 11. */
function validNationalCode(code) {
  if (!/^\d{10}$/.test(code) || /^(\d)\1{9}$/.test(code)) return false;
  let sum = 0;
  for (let i = 0; i < 9; i++) sum += Number(code[i]) * (10 - i);
  const r = sum % 11;
  return Number(code[9]) === (r < 2 ? r : 11 - r);
}

function cloud() {
  // Technical inspection certificate by VIN: {value: status text, date: expiry date}.
  Parse.Cloud.define('getResultSymfa', req => {
    const vin = String(req.params.vin || '').trim().toUpperCase();
    const cert = data('symfa.json').find(c => c.vin === vin);
    if (!cert) return { value: 'گواهی معاینه فنی برای این خودرو ثبت نشده است', date: '' };
    const expires = persianDate(cert.expires);
    if (new Date(cert.expires) < new Date())
      return { value: 'گواهی معاینه فنی این خودرو منقضی شده است', date: 'تاریخ انقضا ' + expires };
    return { value: 'گواهی معاینه فنی این خودرو معتبر است', date: 'صدور ' + persianDate(cert.issued) + '، اعتبار تا ' + expires };
  });

  // Parcel tracking by number: {data: [{ShippedDate, DeliveryDate, LastSate}]}, the latest event last.
  Parse.Cloud.define('getRahgiry', req => {
    const number = String(req.params.number || '').trim();
    const parcel = data('rahgiry.json').find(p => p.number === number);
    if (!parcel) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'مرسوله‌ای با این شماره یافت نشد');
    const last = parcel.events.reduce((a, b) => (new Date(b.time) > new Date(a.time) ? b : a));
    return { data: [{
      ShippedDate: persianDateTime(parcel.shipped),
      DeliveryDate: parcel.delivered ? persianDateTime(parcel.delivered) : 'تحویل نشده',
      LastSate: { 'نقطه پستی ': last.point, 'نامه رسان ': last.postman, 'رویداد ': last.event, 'نتيجه ': last.result }
    }] };
  });

  Parse.Cloud.define('checkNationalCode', req => validNationalCode(String(req.params.code || '')));

  // Health-insurance booklet by national code: a wrong code gives the message the app tests for.
  Parse.Cloud.define('checkTamin', req => {
    const code = String(req.params.code || '');
    if (!validNationalCode(code)) return 'کد ملی اشتباه است';
    const insured = data('tamin.json').find(p => p.nationalId === code);
    return { data: { result: !!insured, refrenceCode: insured ? insured.refrenceCode : '', nationalId: code } };
  });

  // The invite code of a phone number, made on first request, and how many have used it.
  Parse.Cloud.define('getRedeemCode', async req => {
    const phone = String(req.params.phone || '').trim();
    if (!phone) throw new Parse.Error(Parse.Error.INVALID_QUERY, 'phone is required');
    let own = await new Parse.Query('Redeem').equalTo('phone', phone).first({ useMasterKey: true });
    if (!own) {
      let redeem;
      do {
        redeem = Math.random().toString(36).slice(2, 8).toUpperCase();
      } while (await new Parse.Query('Redeem').equalTo('redeem', redeem).first({ useMasterKey: true }));
      own = await new Parse.Object('Redeem', { phone, redeem, count: 0, usedBy: [] }).save(null, { useMasterKey: true });
    }
    return { redeem: own.get('redeem'), count: own.get('count') };
  });

  // Counts an invite code for a phone number once: "success" only when it counted.
  Parse.Cloud.define('updateRedeemCount', async req => {
    const code = String(req.params.code || '').trim().toUpperCase();
    const phone = String(req.params.phone || '').trim();
    const redeem = await new Parse.Query('Redeem').equalTo('redeem', code).first({ useMasterKey: true });
    if (!redeem || !phone) return 'invalid';
    if (redeem.get('phone') === phone) return 'own';
    if (await new Parse.Query('Redeem').containsAll('usedBy', [phone]).first({ useMasterKey: true })) return 'used';
    redeem.increment('count');
    redeem.addUnique('usedBy', phone);
    await redeem.save(null, { useMasterKey: true });
    return 'success';
  });
}

/*
 * The app's sign-in (BaasLogin) logs the Parse user in with the user's identifier as the user name
 * and the sign-in server's token as the password. The sign-in server is a stand-in here, so a log-in
 * first makes the user, or gives the user the new token as its password.
 */
const readJson = express.json({ type: () => true });
function logInMakesTheUser(req, res, next) {
  if (req.path !== '/parse/login') return next();
  readJson(req, res, async err => {
    const { username, password } = { ...req.query, ...req.body };
    if (err || !username || !password) return next(err);
    try {
      const user = await new Parse.Query(Parse.User).equalTo('username', username).first({ useMasterKey: true })
        || new Parse.User({ username });
      user.setPassword(password);
      await user.save(null, { useMasterKey: true });
      next();
    } catch (e) {
      next(e);
    }
  });
}

async function seed() {
  for (const name of ['Feature', 'Package', 'Comment', 'Redeem']) {
    for (const o of data(name + '.json')) {
      await new Parse.Object(name, o).save(null, { useMasterKey: true });
    }
  }
}

ParseServer.startApp({
  appId: 'civilservices',
  clientKey: 'civilservices-client',
  masterKey: 'civilservices-master',
  masterKeyIps: ['127.0.0.1', '::1'],
  databaseURI: process.env.PARSE_DB,
  filesAdapter: { module: '@parse/fs-files-adapter' },
  port,
  host: '127.0.0.1',
  mountPath: '/parse',
  serverURL: 'http://127.0.0.1:' + port + '/parse',
  allowClientClassCreation: true,
  directAccess: false,
  cloud,
  middleware: logInMakesTheUser,
  logLevel: 'error'
}).then(seed).then(() => {
  fs.writeFileSync('ready', String(port));
  console.log('parse-server ready on ' + port);
}, e => {
  console.error(e);
  process.exit(1);
});
