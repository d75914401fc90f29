"""Mends the unpacked library resources (never their code) where Debian's aapt 1 can't read them:
<id> tags, an attribute named twice in one styleable, fractions in dimens, forward @id references."""
import pathlib
import re
import shutil
import sys

for path in pathlib.Path(sys.argv[1]).glob("*/res/values*/*.xml"):
    text = original = path.read_text(encoding="utf-8")
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    # A fraction kept as a dimen: keep the value where it is used, drop the dimen.
    for name, value in re.findall(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', text):
        text = text.replace(f'<dimen name="{name}">{value}</dimen>', "").replace(f"@dimen/{name}<", f"{value}<")
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)

    def dedupe(match):
        seen = set()

        def keep(attr):
            name = re.search(r'name="([^"]+)"', attr.group(0)).group(1)
            if name in seen:
                return ""
            seen.add(name)
            return attr.group(0)
        return re.sub(r"<attr name=\"[^\"]+\"\s*/>", keep, match.group(0))
    text = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)
    if text != original:
        path.write_text(text, encoding="utf-8")

# Ids that a library layout names with @id/ before any @+id/ declares them.
for res in pathlib.Path(sys.argv[1]).glob("*/res"):
    ids = set()
    for xml in res.glob("*/*.xml"):
        ids.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', xml.read_text(encoding="utf-8", errors="replace")))
    if ids:
        items = "".join(f'<item type="id" name="{i}"/>' for i in sorted(ids))
        (res / "values" ).mkdir(exist_ok=True)
        (res / "values" / "aapt_forward_ids.xml").write_text(f"<resources>{items}</resources>", encoding="utf-8")

# Resources for API 30 and up name framework resources that the API 29 framework lacks.
for folder in pathlib.Path(sys.argv[1]).glob("*/res/*-v3[0-9]*"):
    shutil.rmtree(folder)
