'use strict';

// Local Parse Server on PostgreSQL for the plant care Android app (development and tests only).
//
// On start it: mounts Parse Server at /parse; makes sure that every class and field in
// schema.json exists (adding what is missing through the REST schemas API with the master key;
// it never changes or deletes existing fields); creates the rows in seed.json that are missing;
// and sets the absent Parse Config keys from seed.json. Until that is done,
// GET /parse/health answers 503 {"status":"initializing"}, so waiting for {"status":"ok"}
// means waiting for a server that is ready and seeded.

const path = require('path');
const fs = require('fs');
const express = require('express');
// Log to stdout/stderr only (start.sh sends them to parse.log), not to files under ./logs. Parse
// Server reads this when it is first required.
if (process.env.PARSE_SERVER_LOGS_FOLDER === undefined) {
  process.env.PARSE_SERVER_LOGS_FOLDER = 'null';
}
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const here = __dirname;
const env = process.env;

const port = parseInt(env.PARSE_PORT || '1337', 10);
const host = env.PARSE_HOST || '127.0.0.1';
const mountPath = '/parse';
const appId = env.PARSE_APP_ID || 'plantsnapp';
const masterKey = env.PARSE_MASTER_KEY || 'plantsnapp-local-master-key';
const maintenanceKey = env.PARSE_MAINTENANCE_KEY || 'plantsnapp-local-maintenance-key';
const databaseURI = env.PARSE_DATABASE_URI || 'postgres://parse:parse@127.0.0.1:5432/plantsnapp';
const serverURL = env.PARSE_SERVER_URL || `http://127.0.0.1:${port}${mountPath}`;
const publicServerURL = env.PARSE_PUBLIC_SERVER_URL || serverURL;
const filesDir = path.resolve(here, env.PARSE_FILES_DIR || 'files');

const schemaDoc = JSON.parse(fs.readFileSync(path.join(here, 'schema.json'), 'utf8'));
const seedDoc = JSON.parse(fs.readFileSync(path.join(here, 'seed.json'), 'utf8'));

function log(...args) {
  console.log(new Date().toISOString(), '[plantsnapp-server]', ...args);
}

// Uploaded files (the app's photos) go to disk: FSFilesAdapter writes to <cwd>/files, so the
// process runs from filesDir's parent, whatever directory it was started from.
if (path.basename(filesDir) !== 'files') {
  throw new Error(`PARSE_FILES_DIR must end in a folder named "files" (got ${filesDir})`);
}
fs.mkdirSync(filesDir, { recursive: true });
process.chdir(path.dirname(filesDir));
const filesAdapter = new FSFilesAdapter();

// Password-reset mail goes to the log: this local server sends no mail out.
const emailAdapter = {
  sendMail: async ({ to, subject, text }) => log(`mail to ${to}: ${subject}\n${text}`),
};

// Facebook sign-in is a service that is not here: this stand-in takes the app's token as given
// (an id and an access token), with no call out to Facebook.
const localFacebookAuth = {
  validateAppId: async () => {},
  validateAuthData: async authData => {
    if (!authData || !authData.id || !authData.access_token) {
      throw new Error('Facebook auth is invalid for this user.');
    }
  },
};

const api = new ParseServer({
  appId,
  appName: 'Plant care',
  emailAdapter,
  auth: { facebook: { module: localFacebookAuth } },
  masterKey,
  maintenanceKey,
  databaseURI,
  serverURL,
  publicServerURL,
  mountPath,
  masterKeyIps: ['127.0.0.1', '::1'],
  maintenanceKeyIps: ['127.0.0.1', '::1'],
  // No clientKey/restAPIKey/javascriptKey: the app sends only the application id.
  allowClientClassCreation: true,
  // Lets the seed rows keep the objectIds the app names; objects created without an objectId
  // still get a generated one.
  allowCustomObjectId: true,
  filesAdapter,
  fileUpload: {
    enableForPublic: true,
    enableForAnonymousUser: true,
    enableForAuthenticatedUser: true,
  },
  // Experts and chat users are read through pointers (include), as on a plain Parse Server.
  enforcePrivateUsers: false,
  logLevel: env.PARSE_LOG_LEVEL || 'info',
  logsFolder: null,
});

const fetchJson = async (method, urlPath, body) => {
  const res = await fetch(`http://127.0.0.1:${port}${mountPath}${urlPath}`, {
    method,
    headers: {
      'X-Parse-Application-Id': appId,
      'X-Parse-Master-Key': masterKey,
      'Content-Type': 'application/json',
    },
    body: body === undefined ? undefined : JSON.stringify(body),
  });
  const text = await res.text();
  let json;
  try {
    json = text ? JSON.parse(text) : {};
  } catch (e) {
    json = { raw: text };
  }
  return { status: res.status, json };
};

const expectOk = (what, r) => {
  if (r.status < 200 || r.status >= 300) {
    throw new Error(`${what} failed: HTTP ${r.status} ${JSON.stringify(r.json)}`);
  }
  return r.json;
};

async function ensureSchema() {
  const clp = schemaDoc.classLevelPermissions;
  const existing = expectOk('GET /schemas', await fetchJson('GET', '/schemas')).results;
  const byName = new Map(existing.map(s => [s.className, s]));
  for (const def of schemaDoc.classes) {
    const current = byName.get(def.className);
    if (!current) {
      expectOk(`create class ${def.className}`, await fetchJson('POST', `/schemas/${def.className}`, {
        className: def.className,
        fields: def.fields,
        classLevelPermissions: clp,
      }));
      log(`created class ${def.className}`);
      continue;
    }
    const missing = {};
    for (const [name, type] of Object.entries(def.fields)) {
      const have = current.fields[name];
      if (!have) {
        missing[name] = type;
      } else if (have.type !== type.type || (have.targetClass || null) !== (type.targetClass || null)) {
        log(`WARNING ${def.className}.${name} is ${JSON.stringify(have)} in the database, ` +
          `schema.json says ${JSON.stringify(type)}; left unchanged`);
      }
    }
    const update = { className: def.className };
    if (Object.keys(missing).length) {
      update.fields = missing;
    }
    // _User keeps Parse Server's own class-level permissions (and protected fields).
    if (def.className !== '_User') {
      update.classLevelPermissions = clp;
    }
    if (update.fields || update.classLevelPermissions) {
      expectOk(`update class ${def.className}`, await fetchJson('PUT', `/schemas/${def.className}`, update));
      if (update.fields) {
        log(`added to ${def.className}: ${Object.keys(missing).join(', ')}`);
      }
    }
  }
}

async function ensureSeed() {
  for (const row of seedDoc.rows) {
    const where = encodeURIComponent(JSON.stringify({ objectId: row.objectId }));
    const found = expectOk(`find ${row.className}/${row.objectId}`,
      await fetchJson('GET', `/classes/${row.className}?where=${where}&limit=1`));
    if (found.results.length) {
      continue;
    }
    expectOk(`seed ${row.className}/${row.objectId}`, await fetchJson('POST', `/classes/${row.className}`, {
      ...row.fields,
      objectId: row.objectId,
    }));
    log(`seeded ${row.className}/${row.objectId}`);
  }
  const config = expectOk('GET /config', await fetchJson('GET', '/config'));
  const params = config.params || {};
  const missing = {};
  for (const [key, value] of Object.entries(seedDoc.config || {})) {
    if (!Object.prototype.hasOwnProperty.call(params, key)) {
      missing[key] = value;
    }
  }
  if (Object.keys(missing).length) {
    expectOk('PUT /config', await fetchJson('PUT', '/config', { params: missing }));
    log(`set config ${Object.keys(missing).join(', ')}`);
  }
}

async function main() {
  await api.start();

  let ready = false;
  const app = express();
  app.get(`${mountPath}/health`, (req, res, next) => {
    if (ready) {
      return next();
    }
    res.status(503).json({ status: 'initializing' });
  });
  app.use(mountPath, api.app);

  const httpServer = await new Promise((resolve, reject) => {
    const s = app.listen(port, host, () => resolve(s));
    s.on('error', reject);
  });
  log(`Parse Server listening on ${serverURL} (app id ${appId}, database ${databaseURI.replace(/\/\/[^@/]*@/, '//***@')})`);

  try {
    await ensureSchema();
    await ensureSeed();
  } catch (e) {
    log(`ERROR during schema/seed: ${e && e.stack ? e.stack : e}`);
    httpServer.close();
    process.exit(1);
  }
  ready = true;
  log('ready: schema and seed rows in place');

  const shutdown = signal => {
    log(`${signal} received, closing`);
    httpServer.close(() => process.exit(0));
    setTimeout(() => process.exit(0), 5000).unref();
  };
  process.on('SIGTERM', () => shutdown('SIGTERM'));
  process.on('SIGINT', () => shutdown('SIGINT'));
}

main().catch(e => {
  log(`ERROR starting: ${e && e.stack ? e.stack : e}`);
  process.exit(1);
});
