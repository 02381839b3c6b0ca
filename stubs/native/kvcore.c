/*
 * Stand-in for the kvcore scan engine, a native library that can't be had: the native methods of
 * com.draderex.kvcore.impl.KVCheckerStatic. update(folder, suffix) loads the folder's files of that suffix,
 * signature text lines of
 *   virus<TAB>vid<TAB>mid<TAB>level<TAB>name<TAB>pattern
 *   ad<TAB>name<TAB>level<TAB>actions,...<TAB>styles,...<TAB>pattern
 * ('#' starts a comment), and scan() looks for each pattern in the bytes of the package file
 * (its entry names and stored entries), answering the matches as JSON members ending in a comma:
 *   "virus":[{"vid":..,"mid":..,"level":..,"name":..}],"ads":[{"name":..,"level":..,"actions":[..],"styles":[..]}],
 * Open flag 1 scans for viruses, flag 2 for ads. Each checker object has its own signatures.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <dirent.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

struct sig {
	int ad;
	char *field[4];
	char *pattern;
	size_t length;
	struct sig *next;
};

struct engine {
	jweak owner;
	int flags;
	struct sig *sigs;
	struct engine *next;
};

struct text {
	char *s;
	size_t len, cap;
};

static struct engine *engines;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void fail(JNIEnv *env, const char *message)
{
	jclass c = (*env)->FindClass(env, "com/draderex/kvcore/api/KVException");
	if (c != NULL)
		(*env)->ThrowNew(env, c, message);
}

static void free_sigs(struct sig *s)
{
	while (s != NULL) {
		struct sig *next = s->next;
		int i;
		for (i = 0; i < 4; i++)
			free(s->field[i]);
		free(s->pattern);
		free(s);
		s = next;
	}
}

static struct engine **find(JNIEnv *env, jobject thiz)
{
	struct engine **e;
	for (e = &engines; *e != NULL; e = &(*e)->next)
		if ((*env)->IsSameObject(env, (*e)->owner, thiz))
			return e;
	return NULL;
}

static void drop(JNIEnv *env, struct engine **e)
{
	struct engine *gone = *e;
	*e = gone->next;
	(*env)->DeleteWeakGlobalRef(env, gone->owner);
	free_sigs(gone->sigs);
	free(gone);
}

static char *copy(const char *s, size_t n)
{
	char *r = malloc(n + 1);
	memcpy(r, s, n);
	r[n] = 0;
	return r;
}

/* Adds the valid lines of a signature text to the engine; returns how many were added. */
static int load(struct engine *e, const char *data, size_t size)
{
	int count = 0;
	const char *line = data, *end = data + size;
	struct sig **tail = &e->sigs;
	while (*tail != NULL)
		tail = &(*tail)->next;
	while (line < end) {
		const char *eol = memchr(line, '\n', end - line);
		const char *stop = eol != NULL ? eol : end;
		const char *f[6];
		size_t n[6];
		int k = 0;
		const char *p = line;
		if (stop > line && stop[-1] == '\r')
			stop--;
		while (k < 6) {
			const char *tab = memchr(p, '\t', stop - p);
			const char *fe = (tab != NULL && k < 5) ? tab : stop;
			f[k] = p;
			n[k] = fe - p;
			k++;
			if (fe == stop)
				break;
			p = fe + 1;
		}
		if (k == 6 && n[5] > 0 && line[0] != '#'
				&& ((n[0] == 5 && memcmp(f[0], "virus", 5) == 0) || (n[0] == 2 && memcmp(f[0], "ad", 2) == 0))) {
			struct sig *s = calloc(1, sizeof *s);
			int i;
			s->ad = n[0] == 2;
			for (i = 0; i < 4; i++)
				s->field[i] = copy(f[i + 1], n[i + 1]);
			s->pattern = copy(f[5], n[5]);
			s->length = n[5];
			*tail = s;
			tail = &s->next;
			count++;
		}
		line = eol != NULL ? eol + 1 : end;
	}
	return count;
}

static char *read_file(const char *path, size_t *size)
{
	FILE *f = fopen(path, "rb");
	char *data = NULL;
	size_t len = 0, cap = 0, got;
	if (f == NULL)
		return NULL;
	do {
		if (cap - len < 65536) {
			cap = cap * 2 + 65536;
			data = realloc(data, cap);
		}
		got = fread(data + len, 1, cap - len, f);
		len += got;
	} while (got > 0);
	if (ferror(f)) {
		free(data);
		data = NULL;
	}
	fclose(f);
	*size = len;
	return data;
}

static void put(struct text *t, const char *s, size_t n)
{
	if (t->len + n + 1 > t->cap) {
		t->cap = (t->len + n + 1) * 2;
		t->s = realloc(t->s, t->cap);
	}
	memcpy(t->s + t->len, s, n);
	t->len += n;
	t->s[t->len] = 0;
}

static void put_string(struct text *t, const char *s, size_t n)
{
	size_t i;
	put(t, "\"", 1);
	for (i = 0; i < n; i++) {
		char c = s[i];
		if (c == '"' || c == '\\') {
			put(t, "\\", 1);
			put(t, &c, 1);
		} else if ((unsigned char) c < 0x20) {
			char u[8];
			snprintf(u, sizeof u, "\\u%04x", c);
			put(t, u, 6);
		} else {
			put(t, &c, 1);
		}
	}
	put(t, "\"", 1);
}

static void put_member(struct text *t, const char *name, const char *value, int comma)
{
	put_string(t, name, strlen(name));
	put(t, ":", 1);
	put_string(t, value, strlen(value));
	if (comma)
		put(t, ",", 1);
}

/* A comma-separated field as a JSON array of strings. */
static void put_list(struct text *t, const char *name, const char *value)
{
	const char *p = value;
	put_string(t, name, strlen(name));
	put(t, ":[", 2);
	while (*p != 0) {
		const char *c = strchr(p, ',');
		size_t n = c != NULL ? (size_t) (c - p) : strlen(p);
		if (p != value)
			put(t, ",", 1);
		put_string(t, p, n);
		p += n;
		if (*p == ',')
			p++;
	}
	put(t, "]", 1);
}

static void find_matches(struct text *t, struct engine *e, const char *data, size_t size, int ad)
{
	struct sig *s;
	int found = 0;
	for (s = e->sigs; s != NULL; s = s->next) {
		if (s->ad != ad || memmem(data, size, s->pattern, s->length) == NULL)
			continue;
		if (found++ == 0)
			put(t, ad ? "\"ads\":[" : "\"virus\":[", ad ? 7 : 9);
		else
			put(t, ",", 1);
		put(t, "{", 1);
		if (ad) {
			put_member(t, "name", s->field[0], 1);
			put_member(t, "level", s->field[1], 1);
			put_list(t, "actions", s->field[2]);
			put(t, ",", 1);
			put_list(t, "styles", s->field[3]);
		} else {
			put_member(t, "vid", s->field[0], 1);
			put_member(t, "mid", s->field[1], 1);
			put_member(t, "level", s->field[2], 1);
			put_member(t, "name", s->field[3], 0);
		}
		put(t, "}", 1);
	}
	if (found > 0)
		put(t, "],", 2);
}

JNIEXPORT void JNICALL Java_com_draderex_kvcore_impl_KVCheckerStatic__1open(JNIEnv *env, jobject thiz,
		jobject context, jstring fileName, jbyteArray certificate, jint flags)
{
	struct engine **e, *created;
	if (certificate == NULL || (*env)->GetArrayLength(env, certificate) == 0) {
		fail(env, "no certificate");
		return;
	}
	if (fileName == NULL || (*env)->GetStringLength(env, fileName) == 0) {
		fail(env, "no product id");
		return;
	}
	pthread_mutex_lock(&lock);
	/* checkers that were collected without close */
	while ((e = find(env, NULL)) != NULL)
		drop(env, e);
	e = find(env, thiz);
	if (e != NULL)
		drop(env, e);
	created = calloc(1, sizeof *created);
	created->owner = (*env)->NewWeakGlobalRef(env, thiz);
	created->flags = flags;
	created->next = engines;
	engines = created;
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_draderex_kvcore_impl_KVCheckerStatic__1update__Ljava_lang_String_2Ljava_lang_String_2(
		JNIEnv *env, jobject thiz, jstring filename, jstring content)
{
	struct engine **e;
	const char *dir, *suffix;
	DIR *d;
	struct dirent *entry;
	int count = 0;
	if (filename == NULL || content == NULL) {
		fail(env, "no signature files");
		return 0;
	}
	pthread_mutex_lock(&lock);
	e = find(env, thiz);
	if (e == NULL) {
		pthread_mutex_unlock(&lock);
		fail(env, "checker not open");
		return 0;
	}
	dir = (*env)->GetStringUTFChars(env, filename, NULL);
	suffix = (*env)->GetStringUTFChars(env, content, NULL);
	d = opendir(dir);
	if (d != NULL) {
		size_t sl = strlen(suffix);
		while ((entry = readdir(d)) != NULL) {
			size_t nl = strlen(entry->d_name);
			char path[4096];
			size_t size;
			char *data;
			if (nl < sl || strcmp(entry->d_name + nl - sl, suffix) != 0)
				continue;
			snprintf(path, sizeof path, "%s/%s", dir, entry->d_name);
			data = read_file(path, &size);
			if (data != NULL)
				count += load(*e, data, size);
			free(data);
		}
		closedir(d);
	}
	pthread_mutex_unlock(&lock);
	if (d == NULL) {
		char message[4200];
		snprintf(message, sizeof message, "cannot read %s", dir);
		fail(env, message);
	}
	(*env)->ReleaseStringUTFChars(env, filename, dir);
	(*env)->ReleaseStringUTFChars(env, content, suffix);
	return count;
}

JNIEXPORT jstring JNICALL Java_com_draderex_kvcore_impl_KVCheckerStatic__1scan(JNIEnv *env, jobject thiz,
		jstring apkFileName)
{
	struct engine **e;
	struct text t = { NULL, 0, 0 };
	const char *path;
	char *data;
	size_t size;
	jstring result;
	if (apkFileName == NULL) {
		fail(env, "no package file");
		return NULL;
	}
	pthread_mutex_lock(&lock);
	e = find(env, thiz);
	if (e == NULL) {
		pthread_mutex_unlock(&lock);
		fail(env, "checker not open");
		return NULL;
	}
	path = (*env)->GetStringUTFChars(env, apkFileName, NULL);
	data = read_file(path, &size);
	(*env)->ReleaseStringUTFChars(env, apkFileName, path);
	if (data == NULL) {
		pthread_mutex_unlock(&lock);
		fail(env, "cannot read package file");
		return NULL;
	}
	put(&t, "", 0);
	if ((*e)->flags & 1)
		find_matches(&t, *e, data, size, 0);
	if ((*e)->flags & 2)
		find_matches(&t, *e, data, size, 1);
	pthread_mutex_unlock(&lock);
	free(data);
	result = (*env)->NewStringUTF(env, t.s);
	free(t.s);
	return result;
}

JNIEXPORT void JNICALL Java_com_draderex_kvcore_impl_KVCheckerStatic__1close(JNIEnv *env, jobject thiz)
{
	struct engine **e;
	pthread_mutex_lock(&lock);
	e = find(env, thiz);
	if (e != NULL)
		drop(env, e);
	pthread_mutex_unlock(&lock);
}
