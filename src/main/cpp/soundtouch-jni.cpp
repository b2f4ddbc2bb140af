// JNI glue between utils.SoundTouchAgent and the SoundTouch library (libSoundTouch).
// Samples cross the boundary as 16-bit little-endian PCM bytes; the library works on floats.
#include <jni.h>
#include <soundtouch/SoundTouch.h>

#include <cstdio>
#include <cstdlib>
#include <cstring>
#include <string>
#include <vector>

using soundtouch::SoundTouch;
using soundtouch::SAMPLETYPE;

static SoundTouch player;
static int playerChannels = 1;

static std::string toString(JNIEnv *env, jstring value) {
    if (value == NULL) return "";
    const char *chars = env->GetStringUTFChars(value, NULL);
    std::string result(chars);
    env->ReleaseStringUTFChars(value, chars);
    return result;
}

static void toFloats(const unsigned char *bytes, int count, float *out) {
    for (int i = 0; i < count; i++) {
        out[i] = (short) (bytes[2 * i] | (bytes[2 * i + 1] << 8)) / 32768.0f;
    }
}

static void toBytes(const float *in, int count, unsigned char *bytes) {
    for (int i = 0; i < count; i++) {
        float scaled = in[i] * 32768.0f;
        int s = scaled > 32767.0f ? 32767 : (scaled < -32768.0f ? -32768 : (int) scaled);
        bytes[2 * i] = s & 0xff;
        bytes[2 * i + 1] = (s >> 8) & 0xff;
    }
}

extern "C" {

JNIEXPORT jstring JNICALL Java_com_pelroro_voicechanger_utils_SoundTouchAgent_getVersion(JNIEnv *env, jobject) {
    return env->NewStringUTF(SoundTouch::getVersionString());
}

JNIEXPORT void JNICALL Java_com_pelroro_voicechanger_utils_SoundTouchAgent_setupAudioParameters(
        JNIEnv *, jobject, jint sampleRate, jint channel) {
    playerChannels = channel;
    player.setSampleRate(sampleRate);
    player.setChannels(channel);
}

JNIEXPORT void JNICALL Java_com_pelroro_voicechanger_utils_SoundTouchAgent_updatePitch(JNIEnv *env, jobject, jstring pitch) {
    player.setPitchSemiTones(atof(toString(env, pitch).c_str()));
}

JNIEXPORT void JNICALL Java_com_pelroro_voicechanger_utils_SoundTouchAgent_updateTempo(JNIEnv *env, jobject, jstring tempo) {
    player.setTempoChange(atof(toString(env, tempo).c_str()));
}

JNIEXPORT void JNICALL Java_com_pelroro_voicechanger_utils_SoundTouchAgent_updateRate(JNIEnv *env, jobject, jstring rate) {
    player.setRateChange(atof(toString(env, rate).c_str()));
}

JNIEXPORT void JNICALL Java_com_pelroro_voicechanger_utils_SoundTouchAgent_clear(JNIEnv *, jobject) {
    player.clear();
}

JNIEXPORT void JNICALL Java_com_pelroro_voicechanger_utils_SoundTouchAgent_putSampleByBytes(
        JNIEnv *env, jobject, jbyteArray buffer, jint length) {
    int samples = length / 2;
    std::vector<unsigned char> bytes(samples * 2);
    std::vector<float> floats(samples);
    env->GetByteArrayRegion(buffer, 0, samples * 2, (jbyte *) bytes.data());
    toFloats(bytes.data(), samples, floats.data());
    player.putSamples(floats.data(), samples / playerChannels);
}

JNIEXPORT jint JNICALL Java_com_pelroro_voicechanger_utils_SoundTouchAgent_getSampleByBytes(
        JNIEnv *env, jobject, jbyteArray buffer, jint length) {
    int frames = length / (2 * playerChannels);
    if (frames <= 0) return 0;
    std::vector<float> floats(frames * playerChannels);
    int got = player.receiveSamples(floats.data(), frames) * playerChannels;
    std::vector<unsigned char> bytes(got * 2);
    toBytes(floats.data(), got, bytes.data());
    env->SetByteArrayRegion(buffer, 0, got * 2, (const jbyte *) bytes.data());
    return got * 2;
}

static unsigned readLE(const unsigned char *p, int n) {
    unsigned v = 0;
    for (int i = n - 1; i >= 0; i--) v = (v << 8) | p[i];
    return v;
}

static void writeLE(FILE *f, unsigned v, int n) {
    for (int i = 0; i < n; i++) fputc((v >> (8 * i)) & 0xff, f);
}

static void writeHeader(FILE *f, unsigned rate, unsigned channels, unsigned dataLen) {
    fwrite("RIFF", 1, 4, f); writeLE(f, dataLen + 36, 4); fwrite("WAVEfmt ", 1, 8, f);
    writeLE(f, 16, 4); writeLE(f, 1, 2); writeLE(f, channels, 2); writeLE(f, rate, 4);
    writeLE(f, rate * channels * 2, 4); writeLE(f, channels * 2, 2); writeLE(f, 16, 2);
    fwrite("data", 1, 4, f); writeLE(f, dataLen, 4);
}

// argv: input WAV, output WAV, then -tempo=N, -pitch=N, -rate=N in any order.
JNIEXPORT jint JNICALL Java_com_pelroro_voicechanger_utils_SoundTouchAgent_processVoice(
        JNIEnv *env, jobject thiz, jint arrayLength, jobjectArray argv) {
    if (argv == NULL || arrayLength < 2 || env->GetArrayLength(argv) < arrayLength) return 1;
    std::vector<std::string> args;
    for (int i = 0; i < arrayLength; i++) {
        args.push_back(toString(env, (jstring) env->GetObjectArrayElement(argv, i)));
    }
    SoundTouch st;
    for (int i = 2; i < arrayLength; i++) {
        const std::string &a = args[i];
        size_t eq = a.find('=');
        if (eq == std::string::npos || eq + 1 == a.size()) return 2;
        char *end;
        double value = strtod(a.c_str() + eq + 1, &end);
        if (*end != '\0') return 2;
        std::string name = a.substr(0, eq);
        if (name == "-tempo") st.setTempoChange(value);
        else if (name == "-pitch") st.setPitchSemiTones(value);
        else if (name == "-rate") st.setRateChange(value);
        else return 2;
    }

    FILE *in = fopen(args[0].c_str(), "rb");
    if (in == NULL) return 3;
    unsigned char head[12], chunk[8], fmt[16] = {0};
    unsigned dataLen = 0;
    bool haveFmt = false, haveData = false;
    if (fread(head, 1, 12, in) != 12 || memcmp(head, "RIFF", 4) || memcmp(head + 8, "WAVE", 4)) {
        fclose(in);
        return 3;
    }
    while (!haveData && fread(chunk, 1, 8, in) == 8) {
        unsigned size = readLE(chunk + 4, 4);
        if (!memcmp(chunk, "fmt ", 4) && size >= 16) {
            haveFmt = fread(fmt, 1, 16, in) == 16;
            fseek(in, size - 16, SEEK_CUR);
        } else if (!memcmp(chunk, "data", 4)) {
            haveData = true;
            dataLen = size;
        } else {
            fseek(in, size, SEEK_CUR);
        }
    }
    unsigned channels = readLE(fmt + 2, 2), rate = readLE(fmt + 4, 4), bits = readLE(fmt + 14, 2);
    if (!haveFmt || !haveData || readLE(fmt, 2) != 1 || channels < 1 || channels > 2
            || rate == 0 || (bits != 8 && bits != 16)) {
        fclose(in);
        return 3;
    }
    FILE *out = fopen(args[1].c_str(), "wb");
    if (out == NULL) {
        fclose(in);
        return 4;
    }
    st.setSampleRate(rate);
    st.setChannels(channels);
    writeHeader(out, rate, channels, 0);

    jmethodID report = env->GetMethodID(env->GetObjectClass(thiz), "OnReportChangedProgress", "(II)V");
    const int frames = 4096;
    unsigned frameBytes = channels * bits / 8, done = 0, written = 0;
    std::vector<unsigned char> raw(frames * frameBytes), outBytes(frames * channels * 2);
    std::vector<float> samples(frames * channels);
    for (bool flushed = false; !flushed;) {
        unsigned want = dataLen - done < raw.size() ? dataLen - done : raw.size();
        unsigned got = fread(raw.data(), 1, want, in) / frameBytes;
        done += got * frameBytes;
        if (got > 0) {
            for (unsigned i = 0; i < got * channels; i++) {
                samples[i] = bits == 16 ? (short) readLE(&raw[2 * i], 2) / 32768.0f : (raw[i] - 128) / 128.0f;
            }
            st.putSamples(samples.data(), got);
        } else {
            st.flush();
            flushed = true;
        }
        unsigned n;
        while ((n = st.receiveSamples(samples.data(), frames)) > 0) {
            toBytes(samples.data(), n * channels, outBytes.data());
            written += fwrite(outBytes.data(), 1, n * channels * 2, out);
        }
        if (report != NULL) env->CallVoidMethod(thiz, report, (jint) done, (jint) dataLen);
        if (env->ExceptionCheck()) env->ExceptionClear();
    }
    fclose(in);
    fseek(out, 0, SEEK_SET);
    writeHeader(out, rate, channels, written);
    fclose(out);
    return 0;
}

}
